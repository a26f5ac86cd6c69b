/*
 * Builds a clickable row inside a RelativeLayout: a title on the left, an optional help image
 * button after it, an arrow at the end, and a marquee state text between title and arrow, aligned
 * to the end. Text, sizes, colours and visibility flags are read from XML attributes in init,
 * before the child views are created, so those attributes only take effect at construction. Later
 * changes go through setTitle, setStateInfo or the public child views. Setting active rotates the
 * arrow half a turn and back.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.core.StyleableAttrs
import app.utils.dpToPx
import app.utils.getSelectableItemBackgroundBorderless
import app.utils.spToPx
import com.zenlero.nicebuild.android.nicebuild.R

class SubmenuAnimationButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {


    val titleView = AppCompatTextView(context)
    private val titleSideView = AppCompatImageButton(context)
    val arrowView = AppCompatImageView(context)
    val stateInfoView = TextViewMarquee(context)

    private var title = ""
    private var titleSize = 13.spToPx()
    private var titleColor = 0

    private var stateInfo = ""
    private var stateInfoSize = 12.spToPx()
    private var stateInfoColor = 0

    private var arrowVisible = true

    private var titleSideVisible = false

    /**
     * Only a real change animates: true turns the arrow to -180 degrees and false turns it back to
     * 0, each in 100 ms, and fillAfter keeps the end angle once the animation finishes.
     */
    var active = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    val rotateAnimation = RotateAnimation(0F, -180F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    rotateAnimation.duration = 100
                    rotateAnimation.fillAfter = true
                    rotateAnimation.start()
                    arrowView.setAnimation(rotateAnimation)
                } else {
                    val rotateAnimation = RotateAnimation(-180F, 0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    rotateAnimation.duration = 100
                    rotateAnimation.fillAfter = true
                    rotateAnimation.start()
                    arrowView.setAnimation(rotateAnimation)
                }
            }
        }

    init {
        val rotateAnimation1 = RotateAnimation(0F, -90F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation1.duration = 500
        rotateAnimation1.fillAfter = true
        rotateAnimation1.start()
        val rotateAnimation2 = RotateAnimation(-90F, 0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation2.duration = 500
        rotateAnimation2.fillAfter = true
        rotateAnimation2.start()


        // Values are looked up by position in StyleableAttrs.indicatorAttrs, so each index here
        // must match that array's order.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.indicatorAttrs)
        title = typedArray.getString(6) ?: ""
        titleSize = typedArray.getDimension(8, titleSize)
        titleColor = typedArray.getColor(7, ContextCompat.getColor(context, R.color.indigo_900))

        stateInfo = typedArray.getString(3) ?: ""
        stateInfoSize = typedArray.getDimension(8, stateInfoSize)
        stateInfoColor = typedArray.getColor(4, ContextCompat.getColor(context, R.color.indigo_900))

        arrowVisible = typedArray.getBoolean(1, true)

        titleSideVisible = typedArray.getBoolean(2, false)

        typedArray.recycle()

        // Makes the whole row take clicks and focus, so the background drawable can show its
        // pressed and focused states.
        setClickableAndFocusable(true)
        background = ContextCompat.getDrawable(context, R.drawable.background_button_submenu)

        titleView.apply {
            // Generated ids let the later views anchor to this one through END_OF and START_OF;
            // titleView and arrowView must get theirs before those rules are added.
            id = View.generateViewId()
            setTextColor(titleColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            // Inside this apply block, members that LayoutParams lacks, such as the text setter
            // here, resolve to the enclosing view.
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                marginStart = 16.dpToPx().toInt()
                titleView.text = title
                layoutParams = this
            }
            addView(this)
        }
        titleSideView.apply {
            id = View.generateViewId()
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.END_OF, titleView.id)
                // adjustViewBounds, setImageResource and background belong to the image button,
                // not to the LayoutParams.
                adjustViewBounds = true
                marginStart = 4.dpToPx().toInt()
                setImageResource(R.drawable.ic_connect_question)
                background = context.getSelectableItemBackgroundBorderless()
                layoutParams = this
            }
            addView(this)
            // Hidden unless the attribute at index 2 is true; GONE also removes the button from
            // layout.
            visibility = if (titleSideVisible) View.VISIBLE else View.GONE
        }
        arrowView.apply {
            id = View.generateViewId()
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                adjustViewBounds = true
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                marginEnd = 10.dpToPx().toInt()
                setImageResource(R.drawable.ic_home_up)
                layoutParams = this
            }
            addView(this)
            // INVISIBLE rather than GONE keeps the arrow's space, so the state text anchored
            // START_OF it stays in the same place.
            visibility = if (arrowVisible) View.VISIBLE else View.INVISIBLE
        }
        stateInfoView.apply {
            id = View.generateViewId()
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.END_OF, titleView.id)
                addRule(RelativeLayout.START_OF, arrowView.id)
                marginEnd = 2.dpToPx().toInt()
                marginStart = 20.dpToPx().toInt()
                // gravity and the text setters act on stateInfoView itself and push its text
                // toward the arrow side.
                gravity = Gravity.END
                setTextColor(stateInfoColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, stateInfoSize)
                stateInfoView.text = stateInfo
                layoutParams = this
            }
            addView(this)
        }
    }

    /**
     * The help button is private, so this getter is the only way to reach it from outside the
     * class.
     */
    fun getTitleSideView(): View = titleSideView

    fun setStateInfo(info: String) {
        stateInfoView.text = info
    }

    fun setStateInfo(resId: Int) {
        stateInfoView.setText(resId)
    }

    fun setTitle(resId: Int) {
        titleView.setText(resId)
    }

    private fun setClickableAndFocusable(clickable: Boolean) {
        isClickable = clickable
        isFocusable = clickable
    }
}
