/*
 * Single shared listener instance whose onClick ignores its view, even a null one.
 */
package app.ui

import android.view.View

/** A click listener that does nothing, for views whose clicks are handled elsewhere or not at all. */
object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
