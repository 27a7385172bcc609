package ir.dalvatec.shop

import ir.dalvatec.shop.data.ProductDto

/**
 * Maps a list index to the key of the item at that index.
 */
internal class ItemKeyFunction(
    private val key: (ProductDto) -> Any,
    private val items: List<ProductDto>,
) : (Int) -> Any {
    /**
     * The index must be within items, or List indexing throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
