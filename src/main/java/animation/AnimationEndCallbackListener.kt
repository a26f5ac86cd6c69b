/*
 * Runs the given callback when a view Animation ends; start and repeat events are ignored.
 */
package animation

import android.view.animation.Animation

class AnimationEndCallbackListener(val callback: () -> Unit) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        callback()
    }

    override fun onAnimationStart(animation: Animation?) {}
}
