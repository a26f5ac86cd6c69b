/*
 * Fades from transparent to opaque in 400 ms, keeping the end state.
 */
package ui.showcase

import android.view.animation.AlphaAnimation

class FadeInAnimation : AlphaAnimation(0f, 1f) {
    init {
        fillAfter = true
        duration = 400
    }
}
