package app.drawable.callback

import android.graphics.drawable.Drawable

/**
 * Drawable操作监听
 */
interface DrawableListener {
    /**
     * 能见度展示
     * @param drawable Drawable
     */
    fun onDrawableShown(drawable: Drawable?)

    /**
     * 能见度隐藏
     * @param drawable Drawable
     */
    fun onDrawableHidden(drawable: Drawable?)

    /**
     * Drawable改变
     * @param drawable Drawable
     */
    fun onDrawableChanged(drawable: Drawable?)
}
