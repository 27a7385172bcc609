package ir.dalvatec.shop

import ir.dalvatec.shop.data.ProductDto

/**
 * Opens the given product.
 * Callback that opens the given product.
 */
class OpenProductAction(
    private val onOpen: (ProductDto) -> Unit,
    private val product: ProductDto,
) : () -> Unit {
    /**
     * Bound at construction, so every call opens the same product.
     * Each card gets its own instance, so it opens the product it was built with.
     */
    override fun invoke() {
        onOpen(product)
    }
}
