package app.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import drawable.Callback
import drawable.Target

/**
 * Target that, once a drawable is ready, posts a runnable built from the callback
 * onto the view.
 */
internal class ImageViewTarget(view: ImageView, callback: Callback) : Target() {
    val view    = view
    val callback = callback
    override fun onDrawableReady(drawable: Drawable?) {
        // Posting defers the callback work to the view's message queue; the drawable is never
        // passed on.
        view.post(androidx.activity.d_2(callback))
    }
}
