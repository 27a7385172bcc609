package ir.dalvatec.shop

import ir.dalvatec.shop.data.ProductDto

/**
 * Opens the given product.
 */
internal class OpenProductAction(
    private val onOpen: (ProductDto) -> Unit,
    private val product: ProductDto,
) : () -> Unit {
    /**
     * Each card gets its own instance, so it opens the product it was built with.
     */
    override fun invoke() {
        onOpen(product)
    }
}
