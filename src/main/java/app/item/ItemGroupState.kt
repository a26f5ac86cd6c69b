/*
 * Bundles a list of entries with shared title and pressed colors.
 */
package app.item

data class ItemGroupState(
    val items: List<Item<*>> = emptyList(),
    val titleColor: Int? = null,
    val pressedColor: Int? = null,
)
