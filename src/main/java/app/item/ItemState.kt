/*
 * Wraps one entry with optional title and pressed color overrides.
 */
package app.item

data class ItemState(
    val item: Item<*> = Item<Any?>(),
    val titleColor: Int? = null,
    val pressedColor: Int? = null,
)
