/*
 * A drawable listener that also exposes its current drawable, used as a crossfade's start.
 */
package app.image.transition

import android.graphics.drawable.Drawable
import app.drawable.callback.DrawableListener

interface TransitionTarget : DrawableListener {
    fun getDrawable(): Drawable?
}
