/*
 * Pairs an optional entry callback with a default single-entry state.
 */
package app.item


class ItemScreenState {
    val entries: Function1<Item<*>, Unit>? = null
    val state: ItemState = ItemState()
}
