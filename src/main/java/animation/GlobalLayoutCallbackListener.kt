/*
 * Runs a callback on the view's next global layout pass, removing itself first so later layout
 * passes don't repeat it.
 */
package animation

import android.view.View
import android.view.ViewTreeObserver

class GlobalLayoutCallbackListener(
    val view: View,
    val callback: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val viewTreeObserver = view.viewTreeObserver
        viewTreeObserver?.removeOnGlobalLayoutListener(this)
        callback()
    }
}
