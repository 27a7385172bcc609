package ir.dalvatec.shop.data

/** Row of the bundled product catalog. */
data class ProductDto(
    val id: Int,
    val sku: String? = null,
    val name: String,
    val brand: String = "",
    val consumerPrice: Long = 0,   // old (consumer) price
    val routinePrice: Long = 0,    // routine-order price
    val cashPrice: Long = 0,       // cash price — the effective price when set
    val suggestedCategories: List<String> = emptyList(),
    val imageAsset: String? = null,
    // ── Optional detail fields:
    // absent/empty = the lean card (core product facts).
    val desc: String = "",
    val activeIngredient: String = "",
    val usage: String = "",
    val dosage: String = "",
    val phi: String = "",
    val formulation: String = "",
    val packSize: String = "",
    val stockQty: Int? = null,     // stock quantity, if known
) {
    companion object {
        const val UNIT = "تومان"
    }
    /** Cash price if set, otherwise the consumer price. */
    val price: Long get() = if (cashPrice > 0) cashPrice else consumerPrice
    /** The price shown and charged. */
    val effectivePrice: Long get() = price
    /** Old price, set only when it is higher than the effective price. */
    val oldPrice: Long? get() = consumerPrice.takeIf { it > price }
    /**
     * Truncates toward zero, floored at 1 so a tiny discount never shows as 0%. Example: old
     * 120000, price 100000 gives 1 − 0.833 = 16.7%, shown as 16. Non-null only when oldPrice is
     * set, which needs a positive cash price below the consumer price.
     */
    val discountPercent: Int? get() = oldPrice?.let { if (it > 0) ((1 - price.toDouble() / it) * 100).toInt().coerceAtLeast(1) else null }
    /** Stock qty, or 0 if unknown. */
    val stock: Int get() = stockQty ?: 0
    /** Every product is treated as in stock. */
    val inStock: Boolean get() = true
    /** Bundled asset URL if there is an image, else null. */
    val image: String? get() = imageAsset?.let { "file:///android_asset/$it" }
    /**
     * True exactly when image is null, so callers must draw their own placeholder.
     */
    val imageIsPlaceholder: Boolean get() = imageAsset == null
    /** Whether the detail page has any enriched content to show (full vs lean card). */
    val hasEnrichment: Boolean
        get() = imageAsset != null || desc.isNotEmpty() || activeIngredient.isNotEmpty() || usage.isNotEmpty()
}
