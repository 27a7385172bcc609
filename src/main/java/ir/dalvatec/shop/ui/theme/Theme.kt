/*
 * Builds the app's Material 3 theme from the raw Dalvatec palette: a fixed light color scheme,
 * rounded-corner shapes and a type scale that sets each listed style in the bundled Vazirmatn
 * family. DalvatecTheme first forces a right-to-left layout direction and then installs
 * MaterialTheme with these three values, so screens read them through MaterialTheme. The helpers
 * at the end turn numbers into strings with Persian digits, and formatPrice also groups thousands
 * and appends a unit label.
 */
package ir.dalvatec.shop.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.dalvatec.shop.R
import java.util.Locale

// Bundled Vazirmatn font, registered for the Normal/Medium/SemiBold/Bold weights.
val Vazirmatn = FontFamily(
    Font(R.font.vazirmatn, FontWeight.Normal),
    Font(R.font.vazirmatn, FontWeight.Medium),
    Font(R.font.vazirmatn, FontWeight.SemiBold),
    Font(R.font.vazirmatn, FontWeight.Bold),
)

/**
 * DalvatecTheme always applies this light scheme and never reads the system dark-mode setting.
 */
private val DalvatecColors = lightColorScheme(
    primary = Dalvatec.Green,
    onPrimary = Dalvatec.OnGreen,
    primaryContainer = Dalvatec.Tint,
    onPrimaryContainer = Dalvatec.Green,
    secondary = Dalvatec.Leaf,
    onSecondary = Dalvatec.OnGreen,
    tertiary = Dalvatec.LeafLight,
    background = Dalvatec.Bg,
    onBackground = Dalvatec.TextMain,
    surface = Dalvatec.Card,
    onSurface = Dalvatec.TextMain,
    surfaceVariant = Dalvatec.Tint,
    onSurfaceVariant = Dalvatec.TextMuted,
    error = Dalvatec.Red,
    onError = Dalvatec.OnGreen,
    outline = Dalvatec.Line,
    outlineVariant = Dalvatec.Line,
    surfaceContainer = Dalvatec.Card,
    surfaceContainerHigh = Dalvatec.Tint,
    surfaceContainerHighest = Dalvatec.TintDeep,
    surfaceContainerLow = Dalvatec.Bg,
    surfaceContainerLowest = Dalvatec.BgAlt,
)

/**
 * Radii grow from 10dp for small to 28dp for extraLarge; extraSmall is not passed, so it keeps the
 * Material default.
 */
val DalvatecShapes = androidx.compose.material3.Shapes(
    small = RoundedCornerShape(10.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(20.dp),
    extraLarge = RoundedCornerShape(28.dp),
)

/**
 * Styles not passed here, such as bodyLarge, keep Material defaults and so do not use Vazirmatn.
 */
val DalvatecTypography = androidx.compose.material3.Typography(
    headlineMedium = TextStyle(fontSize = 26.sp, fontWeight = FontWeight.SemiBold, fontFamily = Vazirmatn),
    titleLarge = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = Vazirmatn),
    titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = Vazirmatn),
    bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = Vazirmatn, lineHeight = 22.sp),
    bodySmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = Vazirmatn, lineHeight = 18.sp),
    labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Vazirmatn),
    labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = Vazirmatn),
)

/**
 * Applies the Dalvatec palette, shapes and typography. All composables under this theme
 * default to RTL layout direction.
 */
@Composable
fun DalvatecTheme(content: @Composable () -> Unit) {
    // Rtl is provided outside MaterialTheme, so every layout inside mirrors start and end whatever
    // the device locale is.
    CompositionLocalProvider(LocalLayoutDirection provides androidx.compose.ui.unit.LayoutDirection.Rtl) {
        MaterialTheme(
            colorScheme = DalvatecColors,
            shapes = DalvatecShapes,
            typography = DalvatecTypography,
            content = content
        )
    }
}

/**
 * Locale.US pins the grouping character to a comma so the mapping below can find it; for example
 * 1234567 becomes "1,234,567" and then "۱٬۲۳۴٬۵۶۷" followed by the label.
 */
fun formatPrice(raw: Long, unitLabel: String): String {
    // Insert thousands separators, then convert to Persian digits.
    val grouped = "%,d".format(Locale.US, raw)
    // Persian digits are consecutive from '۰', so adding the digit's value gives the matching
    // Persian digit; a minus sign passes through unchanged.
    val fa = grouped.map {
        when (it) {
            in '0'..'9' -> ('۰' + (it - '0'))
            ',' -> '٬'
            else -> it
        }
    }.joinToString("")
    // An empty unitLabel still leaves the trailing space.
    return "$fa $unitLabel"
}

/**
 * Unlike formatPrice, no thousands grouping is added, so 305 becomes "۳۰۵".
 */
fun faNum(n: Int): String = n.toString().map { if (it in '0'..'9') ('۰' + (it - '0')) else it }.joinToString("")
fun faNum(n: Long): String = n.toString().map { if (it in '0'..'9') ('۰' + (it - '0')) else it }.joinToString("")
