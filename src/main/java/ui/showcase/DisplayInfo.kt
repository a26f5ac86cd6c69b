/*
 * Screen queries needed for focus math: size, status bar height, fullscreen, transparency support,
 * default color.
 */
package ui.showcase

interface DisplayInfo {
    fun isFullscreen(): Boolean
    fun getScreenHeight(): Int
    fun getDefaultBackgroundColor(): Int
    fun getScreenWidth(): Int
    fun getStatusBarHeight(): Int
    fun supportsTransparency(): Boolean
}
