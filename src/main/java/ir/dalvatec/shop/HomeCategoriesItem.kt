/*
 * Renders the home screen's category strip as one lazy-list item: a title above a horizontally
 * scrolling row with one circular button per category. The class keeps no state of its own. The
 * highlight comes from the homeCategory value it was built with, and each tap goes back out
 * through onHomeCategory. After reporting the new choice, the tap passes the list state, scope,
 * maintenance flag and the discounted, curation and article lists to scrollToProducts.
 */
package ir.dalvatec.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ir.dalvatec.shop.data.ArticleDto
import ir.dalvatec.shop.data.ProductDto
import ir.dalvatec.shop.ui.theme.Dalvatec
import ir.dalvatec.shop.ui.theme.faNum
import kotlinx.coroutines.CoroutineScope

/**
 * Each cats entry pairs a category name with its item count. Names are matched against
 * homeCategory by plain equality, so two entries with the same name would both show as selected.
 */
internal class HomeCategoriesItem(
    private val cats: List<Pair<String, Int>>,
    private val homeCategory: String?,
    private val onHomeCategory: (String?) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val maintenance: Boolean,
    private val discounted: List<ProductDto>,
    private val curation: List<ProductDto>,
    private val articles: List<ArticleDto>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "دسته‌بندی‌ها",
                style = MaterialTheme.typography.titleMedium,
                color = Dalvatec.TextMain,
            )
            // The row gets its own remembered scroll state, so a long category list stays on one
            // line and keeps its scroll offset across recompositions.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Every category gets a fixed 64dp column, so a long name is cut by the
                // single-line limit on its label below instead of widening the column.
                cats.forEach { (name, count) ->
                    Column(
                        modifier = Modifier.width(64.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // When homeCategory is null, no name matches, so no circle is green and
                        // every icon is drawn unselected.
                        val selected = homeCategory == name
                        Box(
                            modifier = Modifier
                                .size(56.dp)
                                .clip(CircleShape)
                                .background(if (selected) Dalvatec.Green else Dalvatec.Tint),
                            contentAlignment = Alignment.Center,
                        ) {
                            // onHomeCategory is called before scrollToProducts. For example, with
                            // "X" selected, tapping "X" sends null and tapping "Y" sends "Y". Both
                            // taps then request the same scroll.
                            IconButton(
                                onClick = {
                                    // Tapping the selected category clears the filter
                                    onHomeCategory(if (selected) null else name)
                                    scrollToProducts(
                                        scope,
                                        listState,
                                        maintenance,
                                        discounted,
                                        curation,
                                        articles,
                                    )
                                },
                            ) {
                                CategoryIcon(name = name, selected = selected)
                            }
                        }
                        Text(
                            name,
                            style = MaterialTheme.typography.labelSmall,
                            color = Dalvatec.TextMain,
                            maxLines = 1,
                        )
                        // faNum formats the count before the fixed suffix is appended, and this
                        // label has no line limit, unlike the name above it.
                        Text(
                            "${faNum(count)} کالا",
                            style = MaterialTheme.typography.labelSmall,
                            color = Dalvatec.TextMuted,
                        )
                    }
                }
            }
        }
    }
}
