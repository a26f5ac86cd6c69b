package app.view

import android.os.SystemClock
import android.view.View
import java.util.concurrent.ConcurrentHashMap

/**
 * Click listener that accepts a click on a view id only when more than
 * [intervalMillis] ms have passed since the last accepted click on that id.
 */
abstract class DebouncedClickListener(intervalMillis: Long) : View.OnClickListener {

    abstract fun onDebouncedClick(view: View)
    val intervalMillis = intervalMillis
    /**
     * Views sharing an id share one timer.
     */
    val lastClickTimes: MutableMap<Int, Long> = ConcurrentHashMap()
    override fun onClick(clickedView: View) {
        val viewId = clickedView.id
        val previous = lastClickTimes[viewId]
        val now = SystemClock.uptimeMillis()
        if (previous==null || Math.abs(now-previous)>intervalMillis) {
            // Only accepted clicks reset the time, so with 500 ms, clicks at 0, 300 and 600 pass
            // the first and third.
            lastClickTimes[viewId] = now
            onDebouncedClick(clickedView)
        }
    }

}
