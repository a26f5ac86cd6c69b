/*
 * Enlarges a child view's touch target by installing a TouchDelegate on its parent, built from the
 * child's hit rectangle.
 */
package app.audio

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Run on the parent: widens the view's touch area by [inset] px on every side.
 */
class PostUpdateRunnable(private val view: View, private val inset: Int, private val parentView: View) : Runnable {
    override fun run() {
        val rect = Rect()
        view.getHitRect(rect)
        // The hit rect is in parent coordinates. An inset of 10 turns (0,0,40,40) into
        // (-10,-10,50,50).
        rect.left -= inset
        rect.top -= inset
        rect.right += inset
        rect.bottom += inset
        parentView.touchDelegate = TouchDelegate(rect, view)
    }
}
