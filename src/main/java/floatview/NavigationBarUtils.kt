/*
 * Works out navigation-bar and real screen sizes from Android resources, system settings and
 * display metrics. getNavBarHeightIfVisible first reads the bar height from the platform dimen. It
 * then rules out gesture-navigation modes flagged by some vendor settings, and finally compares
 * real against usable display size. It returns the height only when every check says a bar is
 * shown, and 0 otherwise. getRealScreenSize gives the full physical size, including system bars.
 */
package floatview

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import app.rom.SystemPropertyReader

object NavigationBarUtils {

    /**
     * 检测是否真实弹出了虚拟导航栏,若有则返回导航栏高度
     */
    fun getNavBarHeightIfVisible(context: Context): Int {
        var navigationBarVisible = false
        // 获取导航栏高度
        val navigationBarHeight =
                getNavigationBarHeight(context)
        // A height of 0 means the platform defines no bar, so visibility stays false and 0 is
        // returned.
        if (navigationBarHeight != 0) {
            // 1. 华为
            val huaweiGestureNav = (Build.MANUFACTURER.contains("HUAWEI")
                    && Settings.Global.getInt(context.contentResolver,
                    "navigationbar_is_min", 0) != 0)
            // 2. 小米全面屏
            val miuiSmartNav = (!TextUtils.isEmpty(SystemPropertyReader.getSystemProperty("ro.miui.ui.version.name"))
                    && Settings.Global.getInt(context.contentResolver,
                    "force_fsg_nav_bar", 0) != 0)
            // 3. vivo
            val vivoGestureNav = ((Build.MANUFACTURER.contains("VIVO")
                    || Build.MANUFACTURER.contains("vivo"))
                    && Settings.Secure.getInt(context.contentResolver,
                    "navigation_gesture_on", 0) != 0)
            // If any vendor gesture flag is set, the bar is treated as hidden and the metric
            // comparison is skipped.
            if (!huaweiGestureNav && !miuiSmartNav && !vivoGestureNav) {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val defaultDisplay = wm.defaultDisplay
                // getRealMetrics gives the full panel size and getMetrics the area left after
                // system decorations; the check below compares the two.
                val realDisplayMetrics = DisplayMetrics()
                defaultDisplay.getRealMetrics(realDisplayMetrics)
                val realHeight = realDisplayMetrics.heightPixels
                val realWidth = realDisplayMetrics.widthPixels
                val displayMetrics = DisplayMetrics()
                defaultDisplay.getMetrics(displayMetrics)
                val displayHeight = displayMetrics.heightPixels
                // Example: real height 2400, usable height 2274 and bar height 126 give 2274 + 126
                // <= 2400 with a positive difference, so 126 is returned; equal real and usable
                // sizes give 0.
                val displayWidth = displayMetrics.widthPixels
                // 4. 判断实际高度和减去系统栏后显示的高度
                navigationBarVisible = (displayHeight + getNavigationBarHeight(
                        context) <= realHeight
                        && (realWidth - displayWidth > 0
                        || realHeight - displayHeight > 0))
            }
        }
        return if (navigationBarVisible) getNavigationBarHeight(context) else 0
    }

    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        // getIdentifier returns 0 when no framework dimen of that name exists, so the method then
        // returns 0 instead of reading a missing resource.
        val resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }


    fun getRealScreenSize(context: Context): Point {
        val point = Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        // getRealSize includes system bars, unlike the usable size reported by getMetrics.
        display.getRealSize(point)
        return point
    }
}
