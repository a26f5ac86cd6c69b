/*
 * Supplies the visible screen height: the real display height, minus the navigation-bar height
 * when in portrait and the bar is visible.
 */
package floatview

import android.content.Context
import app.display.DisplayHeightProvider

class ScreenHeightCalculator : DisplayHeightProvider {

    override fun getVisibleHeight(context: Context): Int {
        val screenSize = NavigationBarUtils.getRealScreenSize(context)
        val screenWidth = screenSize.x
        var screenHeight = screenSize.y
        // Width not greater than height counts as portrait, including square screens; in landscape
        // the full real height is returned.
        if (screenWidth <= screenHeight) {
            // portrait orientation
            screenHeight -= NavigationBarUtils.getNavBarHeightIfVisible(context)
        }
        return screenHeight
    }
}
