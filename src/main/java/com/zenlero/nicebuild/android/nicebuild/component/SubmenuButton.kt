/*
 * Builds a menu row in code: a title, an optional help image button after it, a subtitle under it,
 * an arrow at the end, and a scrolling state text between title and arrow. The init block reads
 * text, pixel sizes, colours and flags from the SubmenuButton styleable. It then creates each
 * child with RelativeLayout rules that point to earlier children by generated id, so the children
 * must be added in the order shown. Public methods later change the title, state text, title
 * colour and help-button visibility, and getTitleSideView hands out the help button so callers can
 * attach their own handling.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.utils.dpToPx
import app.utils.getSelectableItemBackgroundBorderless
import app.utils.spToPx
import com.zenlero.nicebuild.android.nicebuild.R

class SubmenuButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs){

    /**
     * These are declared above the init block, so they already exist when init sizes and positions
     * them. The state text is a TextViewMarquee, so long values scroll rather than being cut off.
     */
    private val titleView = AppCompatTextView(context)
    private val titleSideView = AppCompatImageButton(context)
    private val subTitleView = AppCompatTextView(context)
    private val arrowView = AppCompatImageView(context)
    private val stateInfoView = TextViewMarquee(context)

    /**
     * The text, size, colour and flag fields carry attribute values into init. setTitle and
     * setStateInfo write straight to the child views and leave these fields as they are.
     */
    private var title: String = ""

    /**
     * These defaults are passed to getDimension as fallbacks, which returns pixels, so init
     * applies every size with COMPLEX_UNIT_PX rather than as sp.
     */
    @Dimension
    private var titleSize = spToPx(13)

    private var titleColor = 0

    private var subTitle: String = ""

    @Dimension
    private var subTitleSize = spToPx(8)

    @ColorInt
    private var subTitleColor = ContextCompat.getColor(context, R.color.indigo_900_alpha_60)

    private var stateInfo: String = ""

    @Dimension
    private var stateInfoSize = spToPx(12)

    @ColorInt
    private var stateInfoColor = 0

    private var showArrow = true

    private var showTitleSideView = false

    /**
     * Returned as a plain View so callers can give the help icon its own click listener, separate
     * from the row's.
     */
    fun getTitleSideView(): View {
        return titleSideView
    }

    fun setTitle(@StringRes stringId: Int) {
        titleView.setText(stringId)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setStateInfo(info: String) {
        stateInfoView.text = info
    }

    fun setStateInfo(@StringRes stringId: Int) {
        stateInfoView.setText(stringId)
    }

    /**
     * Takes a colour resource id, not a colour int, and resolves it against the row's context
     * before applying it.
     */
    fun setTitleColor(@ColorRes colorRes: Int) {
        titleColor = colorRes
        titleView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * GONE takes the icon out of layout, so no width is reserved for it next to the title.
     */
    fun setShowTitleSideView(show: Boolean) {
        titleSideView.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Clickable and focusable are kept equal, so a row that cannot be tapped also cannot take
     * focus.
     */
    private fun setClickableAndFocusable(isClick: Boolean) {
        isClickable = isClick
        isFocusable = isClick
    }

    init {
        // Attributes are read by index. A missing text falls back to an empty string, and a
        // missing size or colour falls back to the defaults above. The array is recycled right
        // after the reads, before any view is built.
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SubmenuButton)

        title = ta.getString(9) ?: ""
        titleSize = ta.getDimension(11, titleSize)
        titleColor = ta.getColor(10, ContextCompat.getColor(context, R.color.indigo_900))

        subTitle = ta.getString(6) ?: ""
        subTitleSize = ta.getDimension(8, subTitleSize)
        subTitleColor = ta.getColor(7, ContextCompat.getColor(context, R.color.indigo_900_alpha_60))

        stateInfo = ta.getString(3) ?: ""
        stateInfoSize = ta.getDimension(5, stateInfoSize)
        stateInfoColor = ta.getColor(4, ContextCompat.getColor(context, R.color.indigo_900))
        showArrow = ta.getBoolean(1, true)

        setClickableAndFocusable(ta.getBoolean(0, true))
        showTitleSideView = ta.getBoolean(2, false)

        ta.recycle()

        background = ContextCompat.getDrawable(context, R.drawable.background_button_submenu)

        val titleViewLayoutParam = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // RelativeLayout rules such as END_OF and BELOW find siblings by id. So the title, and
        // later the arrow, get ids before any rule refers to them.
        titleView.id = generateViewId()
        titleView.setTextColor(titleColor)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        titleViewLayoutParam.addRule(CENTER_VERTICAL)
        titleViewLayoutParam.marginStart = dpToPx(16).toInt()
        titleView.text = title
        // Caps the title at 160dp, which leaves room for the state text and the arrow on the same
        // line.
        titleView.maxWidth = dpToPx(160).toInt()
        titleView.layoutParams = titleViewLayoutParam
        addView(titleView)

        val sideViewLayoutParam = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titleSideView.id = generateViewId()
        sideViewLayoutParam.addRule(CENTER_VERTICAL)
        sideViewLayoutParam.addRule(END_OF, titleView.id)
        titleSideView.adjustViewBounds = true
        sideViewLayoutParam.marginStart = dpToPx(4).toInt()
        titleSideView.setImageResource(R.drawable.ic_connect_question)
        titleSideView.background = context.getSelectableItemBackgroundBorderless()
        titleSideView.layoutParams = sideViewLayoutParam
        addView(titleSideView)
        // The attribute flag sets the starting visibility; setShowTitleSideView applies the same
        // VISIBLE or GONE choice later.
        if (showTitleSideView) {
            titleSideView.visibility = VISIBLE
        } else {
            titleSideView.visibility = GONE
        }

        val subTitleViewLayoutParam = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        subTitleView.id = generateViewId()
        subTitleView.setTextColor(subTitleColor)
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize)
        // The subtitle only sits BELOW the title and is not centred. The title stays centred on
        // the row and the subtitle hangs beneath it.
        subTitleViewLayoutParam.addRule(BELOW, titleView.id)
        subTitleViewLayoutParam.marginStart = dpToPx(16).toInt()
        subTitleView.text = subTitle
        subTitleView.layoutParams = subTitleViewLayoutParam
        addView(subTitleView)

        val arrowViewLayoutParam = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        arrowView.id = generateViewId()
        arrowView.adjustViewBounds = true
        arrowViewLayoutParam.addRule(CENTER_VERTICAL)
        arrowViewLayoutParam.addRule(ALIGN_PARENT_END)
        arrowViewLayoutParam.marginEnd = dpToPx(10).toInt()
        arrowView.setImageResource(R.drawable.ic_icons_arrow_down)
        arrowView.layoutParams = arrowViewLayoutParam
        addView(arrowView)

        // INVISIBLE keeps the arrow's space in the layout. The state text, anchored START_OF the
        // arrow, keeps the same end edge whether or not the arrow shows.
        if (showArrow) {
            arrowView.visibility = VISIBLE
        } else {
            arrowView.visibility = INVISIBLE
        }

        val stateInfoViewLayoutParam = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        stateInfoView.id = generateViewId()
        stateInfoViewLayoutParam.addRule(CENTER_VERTICAL)
        // Anchored on both sides, the state text gets the width left between title and arrow.
        // Gravity END pushes short values against the arrow, and longer ones scroll as a marquee.
        stateInfoViewLayoutParam.addRule(END_OF, titleView.id)
        stateInfoViewLayoutParam.addRule(START_OF, arrowView.id)
        stateInfoViewLayoutParam.marginEnd = dpToPx(2).toInt()
        stateInfoViewLayoutParam.marginStart = dpToPx(20).toInt()
        stateInfoView.gravity = Gravity.END
        stateInfoView.setTextColor(stateInfoColor)
        stateInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateInfoSize)
        stateInfoView.text = stateInfo
        stateInfoView.layoutParams = stateInfoViewLayoutParam
        addView(stateInfoView)
    }
}
