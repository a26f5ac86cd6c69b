/*
 * Reports only upward flings. Any other fling returns false, so the detector treats it as
 * unhandled.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Calls [onFlingUp] when the view is flung upwards.
 */
class FlingGestureListener(private val onFlingUp: () -> Unit) : GestureDetector.SimpleOnGestureListener() {

    // The detector reports a fling only when the down event was taken.
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Screen y grows downward, so an upward fling has negative velocityY. A zero or positive
        // value is ignored.
        if (velocityY >= 0f) return false
        onFlingUp()
        return true
    }
}
