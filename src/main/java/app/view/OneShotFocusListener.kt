package app.view

import android.view.View
import android.view.ViewTreeObserver
import focus.FocusRunnable

/**
 * Removes itself once the window gains focus and, if the view is focused at that
 * moment, posts a focus runnable for it.
 */
class OneShotFocusListener(view: View) : ViewTreeObserver.OnWindowFocusChangeListener {

    val view = view

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Removed on the first focus gain, so later focus changes never reach it.
            view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
            if (view.isFocused) view.post(FocusRunnable(view, 1))
        }
    }

}
