/*
 * Abstracts the focused view: screen position, size, attachment and post-layout callbacks.
 */
package ui.showcase


interface TargetView {
    fun getLocationOnScreen(location: IntArray?): IntArray
    fun isAttached(): Boolean
    fun getWidth(): Int
    fun getHeight(): Int
    fun runOnLayout(runnable: Function0<Unit>?)
}
