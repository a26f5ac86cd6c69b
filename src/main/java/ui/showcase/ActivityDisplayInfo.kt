/*
 * Supplies screen facts from an Activity. Size comes from display metrics read once at
 * construction, and fullscreen from the window's FLAG_FULLSCREEN bit. Background color comes from
 * a resource, status bar height from a layout helper, and transparency is always reported as
 * supported.
 */
package ui.showcase

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.zenlero.nicebuild.android.nicebuild.R
import screen.R.layout
import compat.ColorResources

class ActivityDisplayInfo(val activity: Activity, view: View) : DisplayInfo {

    val metrics: DisplayMetrics = DisplayMetrics()

    /**
     * Filled once here, so width and height later return this snapshot, not the current display
     * size.
     */
    init {
        activity.windowManager.defaultDisplay.getMetrics(metrics)
    }

    override fun isFullscreen(): Boolean {
        return (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
    }

    override fun getScreenHeight(): Int {
        return metrics.heightPixels
    }

    override fun getDefaultBackgroundColor(): Int {
        return ColorResources.ColorResolver.resolveColor(activity, R.color.fancy_showcase_view_default_background_color)
    }

    override fun getScreenWidth(): Int {
        return metrics.widthPixels
    }

    override fun getStatusBarHeight(): Int {
        return layout.statusBarHeight(activity)
    }
    override fun supportsTransparency(): Boolean {
        return true
    }
}
