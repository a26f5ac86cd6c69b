/*
 * Squares a view by editing its layout params and reassigning them, which requests a new layout.
 */
package app.common2

import android.view.View

/**
 * Gives the view the same width and height, in pixels. The view must already have layout
 * params (it was inflated or added to a parent).
 */
fun View.setSize(size: Int) {
    val params = layoutParams
    params.width = size
    params.height = size
    layoutParams = params
}
