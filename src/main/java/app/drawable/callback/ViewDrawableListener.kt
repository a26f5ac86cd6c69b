package app.drawable.callback

import android.view.View

/**
 * View Drawable
 */
interface ViewDrawableListener<T : View> : DrawableListener {
    /**
     * 查看
     * @return T
     */
    val view: T
}
