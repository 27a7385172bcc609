package ir.dalvatec.shop

import ir.dalvatec.shop.data.ProductDto

/**
 * Toggles the favorite state of the given product by its id.
 */
internal class ToggleFavoriteAction(
    private val onToggleFavorite: (Int) -> Unit,
    private val product: ProductDto,
) : () -> Unit {
    /**
     * Sends only the product's id, the same Int kind held in favorites.
     */
    override fun invoke() {
        onToggleFavorite(product.id)
    }
}
