/*
 * Returns the detector's own result, so a touch counts as consumed only when the detector reports
 * handling it.
 */
package gesture

import android.view.MotionEvent
import android.view.View
import com.zenlero.nicebuild.android.nicebuild.component.snack.TopSnack

/**
 * Hands the snack's touches to its gesture detector, so a fling can hide it.
 */
class SnackTouchListener(private val snack: TopSnack) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = snack.gestureDetector.onTouchEvent(event)
}
