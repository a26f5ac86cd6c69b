/*
 * Adds the system-bar insets to a view's starting padding on every insets pass, which keeps its
 * content clear of the bars.
 */
package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads [view] by the system bars (status and navigation bar), on top of its own padding, so its
 * content is not drawn under them.
 */
fun applyWindowInsets(view: View) {
    // Captured before the listener, so each pass adds the bars to the original padding rather than
    // to an earlier result.
    val left = view.paddingLeft
    val top = view.paddingTop
    val right = view.paddingRight
    val bottom = view.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
        insets
    }
    ViewCompat.requestApplyInsets(view)
}
