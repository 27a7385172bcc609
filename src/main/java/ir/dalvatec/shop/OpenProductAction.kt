package ir.dalvatec.shop

import ir.dalvatec.shop.data.ProductDto

/** Callback that opens the given product. */
class OpenProductAction(
    private val onOpen: (ProductDto) -> Unit,
    private val product: ProductDto
) : () -> Unit {
    /**
     * Bound at construction, so every call opens the same product.
     */
    override fun invoke() = onOpen(product)
}
