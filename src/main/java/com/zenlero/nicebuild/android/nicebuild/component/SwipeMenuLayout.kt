/*
 * A horizontal swipe container: the first child is the content, and the others form a menu placed
 * past its right edge, or its left edge when right swipe is off. The menu is revealed by scrolling
 * the whole layout. dispatchTouchEvent follows the finger with clamped scrollBy calls. On release
 * it opens or closes with a 300 ms animator, chosen by fling speed or by how much of the menu
 * shows. onInterceptTouchEvent keeps taps and drags from children while a swipe or an open menu is
 * in play. Companion fields shared by every instance track one open menu and one active gesture.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.zenlero.nicebuild.android.nicebuild.R
import kotlin.math.abs

class SwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {
    /**
     * Each open or close first cancels both animators, so two of them never drive scrollTo at
     * once.
     */
    private var openAnimator: ValueAnimator? = null
    private var closeAnimator: ValueAnimator? = null

    private var touchSlop:Int = 0
    private var maxFlingVelocity:Int = 0
    /**
     * Set only when an open or close animation ends, so it keeps its old value during a drag or
     * while an animation runs.
     */
    var expand:Boolean = false
        private set
    private var contentView: View? = null
    private var velocityTracker: VelocityTracker? = null

    private var closeOthersOnSwipe = true
    private var swipeEnabled = true

    /**
     * The sum of the measured widths of the visible children after the first; it is the furthest
     * the layout scrolls in either direction.
     */
    private var menuWidth = 0
    private var maxChildHeight = 0
    private var activePointerId = 0
    /**
     * Forty percent of menuWidth, set in onMeasure. With a 200 px menu, a slow release opens only
     * when more than 80 px of the menu show.
     */
    private var expandThreshold = 0
    /**
     * downPoint moves on every ACTION_MOVE, so each step scrolls by the distance since the last
     * event. firstDownPoint stays at the press, so the whole drag can be compared with touchSlop.
     */
    private val downPoint = PointF()
    private val firstDownPoint = PointF()
    /**
     * hasMoved is set on release when the whole drag passed touchSlop. clickEnabled drops as soon
     * as a single move step does. swipeBlocked marks a gesture that only closed another row's
     * menu.
     */
    private var hasMoved = false
    private var clickEnabled = true
    private var swipeBlocked = false
    /**
     * True puts the menu to the right of the content, with positive scrollX when open. False puts
     * it on the left, with negative scrollX.
     */
    private var isRightSwipe = true

    fun cancelAnimations() {
        if (closeAnimator != null && closeAnimator!!.isRunning){
            closeAnimator!!.cancel()
        }
        if (openAnimator != null && openAnimator!!.isRunning){
            openAnimator!!.cancel()
        }
    }

    /**
     * Clears the shared open-menu reference before animating, so a new press on any row stops
     * trying to close this one. Long clicks on the content are allowed again.
     */
    fun smoothClose() {
        currentOpenMenu = null
        if (contentView != null){
            contentView!!.isLongClickable = true
        }
        cancelAnimations()
        // Starts from the current scroll, so a close during a drag or an opening animation runs on
        // smoothly from that point to 0.
        closeAnimator = ValueAnimator.ofInt(scrollX, 0)
        closeAnimator?.addUpdateListener { animation: ValueAnimator -> scrollTo(animation.animatedValue as Int, 0) }
        closeAnimator?.interpolator = AccelerateInterpolator()
        closeAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                expand = false
            }
        })
        closeAnimator?.setDuration(300L)?.start()
    }

    /**
     * Registers this row as the open one and blocks long clicks on the content. The target,
     * menuWidth or its negative, matches the side the menu was laid out on. The overshoot
     * interpolator briefly passes the target before settling.
     */
    fun smoothOpen() {
        currentOpenMenu = this
        if (contentView != null) {
            contentView!!.isLongClickable = false
        }
        cancelAnimations()
        openAnimator = ValueAnimator.ofInt(
            scrollX,
            if (isRightSwipe) menuWidth else -menuWidth
        )
        openAnimator?.addUpdateListener { animation: ValueAnimator -> scrollTo(animation.animatedValue as Int, 0) }
        openAnimator?.interpolator = OvershootInterpolator()
        openAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                expand = true
            }
        })
        openAnimator?.setDuration(300L)?.start()
    }

    /**
     * When swiping is off, none of this runs. Any branch that doesn't return early still passes
     * the event on to normal ViewGroup dispatch, so children keep getting it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (swipeEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker!!.addMovement(ev)
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (swipeBlocked) {
                        return false
                    }
                    // Positive when the finger moves left. scrollBy then shifts the content left
                    // and uncovers a right-hand menu; a 15 px leftward step raises scrollX by 15.
                    val disX = downPoint.x - ev.rawX
                    // Once the finger drifts more than 10 px, or the menu already shows a little,
                    // the parent, such as a scrolling list, is told not to take the gesture over.
                    if (abs(disX) > 10 || abs(scrollX) > 10) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    if (abs(disX) > touchSlop) {
                        clickEnabled = false
                    }
                    scrollBy(disX.toInt(), 0)
                    // Clamps scrollX to 0..menuWidth for a right menu and -menuWidth..0 for a left
                    // one, so dragging cannot go past the menu or scroll the wrong way.
                    if (isRightSwipe) {
                        if (scrollX < 0) {
                            scrollTo(0, 0)
                        }
                        if (scrollX > menuWidth) {
                            scrollTo(menuWidth, 0)
                        }
                    } else {
                        if (scrollX < -menuWidth) {
                            scrollTo(-menuWidth, 0)
                        }
                        if (scrollX > 0) {
                            scrollTo(0, 0)
                        }
                    }
                    downPoint[ev.rawX] = ev.rawY
                    return super.dispatchTouchEvent(ev)
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    if (abs(ev.rawX - firstDownPoint.x) > touchSlop) {
                        hasMoved = true
                    }
                    if (!swipeBlocked) {
                        // Velocity is in pixels per second, capped at the system's maximum fling
                        // speed. Above 1000 px/s the direction decides: moving left opens a right
                        // menu and closes a left one, and moving right does the reverse. Slower
                        // releases are judged by expandThreshold.
                        velocityTracker!!.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                        val velocity = velocityTracker!!.getXVelocity(activePointerId)
                        if (abs(velocity) > 1000) {
                            if (velocity < -1000) {
                                if (isRightSwipe) {
                                    smoothOpen()
                                } else {
                                    smoothClose()
                                }
                            } else {
                                if (isRightSwipe) {
                                    smoothClose()
                                } else {
                                    smoothOpen()
                                }
                            }
                        } else {
                            if (abs(scrollX) > expandThreshold) {
                                smoothOpen()
                            } else {
                                smoothClose()
                            }
                        }
                    }
                    // The tracker is recycled after each gesture and obtained again on the next
                    // event.
                    if (velocityTracker != null) {
                        velocityTracker!!.clear()
                        velocityTracker!!.recycle()
                        velocityTracker = null
                    }
                    // Releases the shared lock so the next press on any row is accepted.
                    touchInProgress = false
                }
                MotionEvent.ACTION_DOWN -> {
                    hasMoved = false
                    clickEnabled = true
                    swipeBlocked = false
                    // Another row already has a gesture under way, so this press is refused.
                    // Returning false from ACTION_DOWN means this view gets no more events for
                    // that gesture.
                    if (touchInProgress) {
                        return false
                    }
                    touchInProgress = true
                    downPoint[ev.rawX] = ev.rawY
                    firstDownPoint[ev.rawX] = ev.rawY
                    // Pressing any row while a menu is open keeps the parent from intercepting. If
                    // another row owns that menu, it starts closing. With closeOthersOnSwipe set,
                    // this gesture is then blocked: moves are refused and the tap is held back
                    // from children.
                    if (currentOpenMenu != null) {
                        if (currentOpenMenu != this) {
                            currentOpenMenu!!.smoothClose()
                            swipeBlocked = closeOthersOnSwipe
                        }
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    activePointerId = ev.getPointerId(0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Gives XML children MarginLayoutParams, which is the type onMeasure casts every child's
     * params to.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * If this row is the open one, it closes and the shared reference is cleared, so the companion
     * field does not point at a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        if (this === currentOpenMenu) {
            currentOpenMenu!!.smoothClose()
            currentOpenMenu = null
        }
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (swipeEnabled) {
            when (ev.action) {
                // Once the whole drag passes touchSlop, the gesture is taken from the children.
                // The child that had the press gets a cancel instead of a click.
                MotionEvent.ACTION_MOVE -> if (abs(ev.rawX - firstDownPoint.x) > touchSlop) {
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    if (isRightSwipe) {
                        // ev.x counts from the layout's left edge, and the visible content runs
                        // from 0 to width - scrollX. A release there closes the menu, unless the
                        // finger dragged, and is held back from the content. With width 400 and
                        // scrollX 120, a tap at x 250 closes the menu, while a tap at x 300 lands
                        // on the menu and goes through.
                        if (scrollX > touchSlop && ev.x < width - scrollX) {
                            if (clickEnabled) {
                                smoothClose()
                            }
                            return true
                        }
                    } else {
                        // The mirror case for a left menu: the menu covers 0 to -scrollX, and the
                        // content starts after it.
                        if (-scrollX > touchSlop && ev.x > -scrollX) {
                            if (clickEnabled) {
                                smoothClose()
                            }
                            return true
                        }
                    }
                    if (hasMoved) {
                        return true
                    }
                }
            }
            if (swipeBlocked){
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Child 0 starts at the left padding. For a right menu the other children follow it side by
     * side, beyond the layout's own width. For a left menu each one ends where the previous began,
     * so they sit at negative x and appear only when scrollX goes negative.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        var left = 0 + paddingLeft
        var right = 0 + paddingLeft
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                if (i == 0) {
                    var childLeft = left
                    val childTop = paddingTop
                    val childRight = left + child.measuredWidth
                    val childBottom = childTop + child.measuredHeight
                    child.layout(childLeft, childTop, childRight, childBottom)
                    left += child.measuredWidth
                } else if (!isRightSwipe) {
                    val childRight = right
                    var childTop = paddingTop
                    val childLeft = childRight - child.measuredWidth
                    var childBottom = childTop + child.measuredHeight
                    child.layout(childLeft, childTop, childRight, childBottom)
                    right -= child.measuredWidth
                } else {
                    var childLeft = left
                    val childTop = paddingTop
                    val childRight = left + child.measuredWidth
                    val childBottom = childTop + child.measuredHeight
                    child.layout(childLeft, childTop, childRight, childBottom)
                    left += child.measuredWidth
                }
            }
        }
    }

    /**
     * The layout takes the content's width and the tallest child's height, plus padding, so the
     * menu lies outside the measured bounds.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With the layout and every child clickable, a press is always consumed inside this
        // layout, so the move and up events that follow keep arriving here.
        isClickable = true
        menuWidth = 0
        maxChildHeight = 0
        var contentTotalWidth = 0
        val count = childCount
        // True for wrap_content or unspecified height, where a child asking for match_parent
        // cannot know the final height on the first pass.
        val modeMatchParent = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
        var maxHeight = 0
        for (i in 0 until count) {
            val child = getChildAt(i)
            child.isClickable = true
            if (child.visibility != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                val lp = child.layoutParams as MarginLayoutParams
                maxChildHeight = Math.max(maxChildHeight, child.measuredHeight)
                //if measure height is not match_parent .
                if (modeMatchParent && lp.height == LayoutParams.MATCH_PARENT) {
                    // maxHeight works only as a flag: 1 means at least one child needs a second
                    // measure.
                    maxHeight = 1
                }
                if (i > 0) {
                    menuWidth += child.measuredWidth
                } else {
                    contentView = child
                    contentTotalWidth = child.measuredWidth
                }
            }
        }
        setMeasuredDimension(
            paddingLeft + paddingRight + contentTotalWidth,
            maxChildHeight + paddingTop + paddingBottom
        )
        expandThreshold = menuWidth * 4 / 10
        // Each match_parent-height child is measured again at exactly the row's height. Its width
        // is pinned to its first-pass value during the call and restored afterwards, so only its
        // height changes.
        if (maxHeight == 1) {
            val newHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child.visibility != GONE) {
                    val lp = child.layoutParams as MarginLayoutParams
                    if (lp.height == LayoutParams.MATCH_PARENT) {
                        val oldWidth = lp.width
                        lp.width = child.measuredWidth
                        measureChildWithMargins(child, widthMeasureSpec, 0, newHeightSpec, 0)
                        lp.width = oldWidth
                    }
                }
            }
        }
    }

    /**
     * A long press is ignored while the menu is visibly scrolled out.
     */
    override fun performLongClick(): Boolean {
        return if (abs(scrollX) > touchSlop) false else super.performLongClick()
    }

    fun setSwipeEnable(swipeEnable: Boolean) {
        swipeEnabled = swipeEnable
    }

    /**
     * Static, so every SwipeMenuLayout in the process shares them: one flag guards the gesture in
     * progress, and one reference names the row whose menu is open.
     */
    companion object {
        private var touchInProgress = false
        private var currentOpenMenu: SwipeMenuLayout? = null
    }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        // Loops over only the attributes actually set. Index 0 is closeOthersOnSwipe, 1 is the
        // menu side and 2 is swipe enabled; each defaults to true.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, 0, 0)
        val n = a.indexCount
        for (i in 0 until n) {
            when (val attr = a.getIndex(i)) {
                0 -> closeOthersOnSwipe = a.getBoolean(
                    attr,
                    true
                )
                1 -> isRightSwipe = a.getBoolean(
                    attr,
                    true
                )
                2 -> swipeEnabled = a.getBoolean(
                    attr,
                    true
                )
            }
        }
        a.recycle()
    }
}
