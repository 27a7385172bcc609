package ir.dalvatec.shop

import ir.dalvatec.shop.data.ProductDto

/**
 * Adds the given product.
 */
internal class AddProductAction(
    private val onAdd: (ProductDto) -> Unit,
    private val product: ProductDto,
) : () -> Unit {
    /**
     * Passes the product captured at construction to onAdd on every call.
     */
    override fun invoke() {
        onAdd(product)
    }
}
