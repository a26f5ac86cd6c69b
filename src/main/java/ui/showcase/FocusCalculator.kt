/*
 * Finds the on-screen center of a target view and tests whether a touch point lies inside the
 * focus shape around it. computeCenter supplies the center that isInsideFocus measures against.
 * The shape comes from config, and the offset field serves as the circle radius.
 */
package ui.showcase

import android.graphics.Rect
import me.toptas.fancyshowcase.FocusShape
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class FocusCalculator(val callback: BleAgent, val displayInfo: DisplayInfo,
                      val config: FocusConfig) {
    var gesturesCurrentTime: FocusShape = config.focusShape
    var isFocusEnabled: Boolean = false
    var focusCenterY: Int = 0
    var paddingY: Int = 0
    var offset: Int = 0
    var focusCenterX: Int = 0
    var paddingX: Int = 0
    var focusRadius: Int = 0
    var focusWidth: Int = 0
    var focusHeight: Int = 0


    fun scaledOffset(d: Double, d2: Double): Float {
        return (d * d2 + offset.toDouble()).toFloat()
    }

    fun computeCenter(targetView: TargetView): CircleCenter {
        // Subtracts the status bar height when transparency is enabled but the display lacks
        // support, or when transparency is off and the window is not fullscreen. E.g. a 50 by 40
        // view at (100, 200) with a 24 px bar gives (125, 196).
        val statusBarOffset =
            if ((!config.isTransparencyEnabled || !displayInfo.supportsTransparency()) && (!displayInfo.isFullscreen() || config.isTransparencyEnabled)) {
                displayInfo.getStatusBarHeight()
            } else {
                0
            }


        val viewPosition = targetView.getLocationOnScreen(IntArray(size = 2))
        return CircleCenter(0, 0).apply {
            x = viewPosition[0] + (targetView.getWidth() / 2)
            y = viewPosition[1] + (targetView.getHeight() / 2) - statusBarOffset
        }
    }

    fun isInsideFocus(x: Float, y: Float, targetView: TargetView): Boolean {
        val center = this.computeCenter(targetView)
        val f = center.x.toFloat()
        val f2 = center.y.toFloat()
        val width = targetView.getWidth()
        val height = targetView.getHeight()
        var distanceOffset = 0.0f
        // The circle radius is simply offset, since scaledOffset(0, 1) returns 0*1 + offset;
        // shapes other than circle and rounded rectangle always test false.
        if (FocusShape.CIRCLE == this.config.focusShape) {
            distanceOffset = this.scaledOffset(0.0, 1.0)
        }
        var isInside=false
        when (this.config.focusShape) {
            FocusShape.CIRCLE ->
                isInside = abs(sqrt((f - x).toDouble().pow(2.0) + (f2 - y).toDouble().pow(2.0))) < distanceOffset
            FocusShape.ROUNDED_RECTANGLE -> {
                val rect = Rect()
                rect.set((f - width / 2).toInt(), (f2 - height / 2).toInt(), (f + width / 2).toInt(), (f2 + height / 2).toInt())
                isInside = rect.contains(x.toInt(), y.toInt())
            }
            else -> {
            }
        }
        return isInside
    }
}
