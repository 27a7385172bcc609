package ir.dalvatec.shop

import ir.dalvatec.shop.data.ProductDto

/**
 * Adds the given product.
 * Callback that adds the given product to the cart.
 */
class AddProductAction(
    private val onAdd: (ProductDto) -> Unit,
    private val product: ProductDto,
) : () -> Unit {
    /**
     * Bound at construction, so every call adds the same product.
     * Passes the product captured at construction to onAdd on every call.
     */
    override fun invoke() {
        onAdd(product)
    }
}
