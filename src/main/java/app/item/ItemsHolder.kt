/*
 * Holds one default group state, created when the holder is built.
 */
package app.item

class ItemsHolder {
    val groupState = ItemGroupState()
}
