package app.item

import app.functional.UnaryFunction

class ItemScreenState {
    /**
     * Always null: read-only with no value but null.
     */
    val entries: UnaryFunction<Item<*>, Unit>? = null
    val state: ItemState = ItemState()
}
