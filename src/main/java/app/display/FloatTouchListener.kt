/*
 * Single callback that receives a possibly null MotionEvent.
 */
package app.display

import android.view.MotionEvent

interface FloatTouchListener {
    fun onTouchEvent(event: MotionEvent?)
}
