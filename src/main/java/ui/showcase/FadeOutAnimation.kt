/*
 * Fades from opaque to transparent in 400 ms, keeping the end state.
 */
package ui.showcase

import android.view.animation.AlphaAnimation

class FadeOutAnimation : AlphaAnimation(1f, 0f) {
    init {
        fillAfter = true
        duration = 400
    }
}
