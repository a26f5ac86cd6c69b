/*
 * Adapts one end-of-animation lambda to Animation.AnimationListener; start and repeat events are
 * ignored, and the Animation argument is not passed on.
 */
package app.audio

import android.view.animation.Animation

/**
 * Animation.AnimationListener 的功能性实现，用于处理动画结束事件
 * @param endCallback 动画结束时调用的函数
 */
class AnimationEndListener(private val endCallback: () -> Unit) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {endCallback()}
    override fun onAnimationRepeat(animation: Animation?) {}
}
