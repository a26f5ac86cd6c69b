/*
 * Runs the given callback when an Animator ends; only the constructor's parameter order differs
 * from AnimatorEndActivityListener.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity

class AnimatorEndCallbackListener(
    targetSdk: Int,
    val callback: () -> Unit,
    activity: Activity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        callback()
    }
}
