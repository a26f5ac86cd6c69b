/*
 * Top-of-screen notice that shows a Badge by sliding it down, hides it after five seconds, and
 * lets a fling dismiss it early. The slide-in animation makes the container and badge visible when
 * it starts, and when it ends it schedules hide(false) on the handler. hide clears that pending
 * call and plays either the 300 ms slide-out or the 200 ms fling-out; both hide the views again
 * when they finish. All three animations translate between 0 and hiddenOffset, which is taken from
 * the badge's measured height and recomputed on every layout.
 */
package com.zenlero.nicebuild.android.nicebuild.component.snack

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import app.audio.AnimationEndListener
import app.audio.DualAnimationListener
import gesture.FlingGestureListener
import gesture.SnackTouchListener

class TopSnack(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    /**
     * Fling gestures lead here and take the shorter fling-out exit.
     */
    private val mFlingListener: () -> Unit by lazy {
        { hide(true) }
    }

    private val badge = Badge(context, attrs)
    val gestureDetector = GestureDetector(context, FlingGestureListener(mFlingListener))

    private val autoHideDelay = 5000L
    private val slideInDuration = 300L
    private val slideOutDuration = 300L
    private val flingOutDuration = 200L
    /**
     * Negative badge height, so translating by it puts the badge just above its resting top; a 60
     * px badge gives -60.
     */
    private var hiddenOffset: Float = 0f
    private val interpolator = LinearInterpolator()
    private val handler = Handler()
    lateinit var mSlideInAnimation: TranslateAnimation
    lateinit var mSlideOutAnimation: TranslateAnimation
    lateinit var mFlingOutAnimation: TranslateAnimation

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        addView(badge)
        elevation = 16f
        outlineProvider = null
        fitsSystemWindows = true
        // Zero specs are UNSPECIFIED, giving the badge's natural height before any layout pass.
        badge.measure(0, 0)
        hiddenOffset = -badge.measuredHeight.toFloat()

        setupAnimations()

        // Starts hidden; only the slide-in start callback shows it.
        visibility = View.GONE
        badge.visibility = View.INVISIBLE

        setOnTouchListener(SnackTouchListener(this))
    }

    fun hide(isFlingOut: Boolean) {
        // Drops a pending auto-hide so it cannot fire a second slide-out after this one.
        handler.removeCallbacksAndMessages(null)
        if (isFlingOut) {
            badge.startAnimation(mFlingOutAnimation)
        } else {
            badge.startAnimation(mSlideOutAnimation)
        }
    }

    private fun setupAnimations() {
        mSlideInAnimation = TranslateAnimation(0f, 0f, hiddenOffset, 0f).apply {
            duration = slideInDuration
            interpolator = this@TopSnack.interpolator
            // fillAfter keeps the end offset after the animation finishes instead of snapping
            // back.
            fillAfter = true
        }
        mSlideOutAnimation = TranslateAnimation(0f, 0f, 0f, hiddenOffset).apply {
            duration = slideOutDuration
            interpolator = this@TopSnack.interpolator
            fillAfter = true
        }
        mFlingOutAnimation = TranslateAnimation(0f, 0f, 0f, hiddenOffset).apply {
            duration = flingOutDuration
            interpolator = this@TopSnack.interpolator
            fillAfter = true
        }

        mSlideInAnimation.setAnimationListener(
            DualAnimationListener(
                startCallback = {
                    visibility = View.VISIBLE
                    badge.visibility = View.VISIBLE
                },
                endCallback = {
                    handler.postDelayed({ hide(false) }, autoHideDelay)
                }
            )
        )

        mSlideOutAnimation.setAnimationListener(
            AnimationEndListener(
                endCallback = {
                    visibility = View.GONE
                    badge.visibility = View.INVISIBLE
                }
            )
        )

        mFlingOutAnimation.setAnimationListener(
            AnimationEndListener(
                endCallback = {
                    visibility = View.GONE
                    badge.visibility = View.INVISIBLE
                }
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理所有待处理的 Handler 回调
        handler.removeCallbacksAndMessages(null)
        // 清理动画
        mSlideInAnimation.cancel()
        mSlideOutAnimation.cancel()
        mFlingOutAnimation.cancel()
    }

    /**
     * Runs on each layout pass and replaces all three animation objects, so one taken before a
     * relayout still holds the old offset.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // 根据测量高度更新偏移量
        hiddenOffset = -badge.measuredHeight.toFloat()
        // 重新设置动画
        setupAnimations()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
