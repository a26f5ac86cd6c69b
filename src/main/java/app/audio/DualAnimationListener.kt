/*
 * Routes each AnimationListener event to its own lambda. Only endCallback is required, while start
 * and repeat default to empty lambdas, so callers pass just the events they need by name.
 */
package app.audio

import android.view.animation.Animation

/**
 * Animation.AnimationListener 的功能性实现，用于处理动画事件的回调函数。
 * @param repeatCallback 动画重复时调用的函数
 * @param endCallback 动画结束时调用的函数
 * @param startCallback 动画开始时调用的函数
 */
class DualAnimationListener(
    private val repeatCallback: () -> Unit = {},
    private val endCallback: () -> Unit,
    private val startCallback: () -> Unit = {}
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {startCallback()}
    override fun onAnimationEnd(animation: Animation?) {endCallback()}
    override fun onAnimationRepeat(animation: Animation?) {repeatCallback()}
}
