/*
 * Shows a row with a title, a subtitle and a switch image, inflated from the button_switch layout
 * into this RelativeLayout. The init block finds the three children by id. It then reads text,
 * sizes, colours and the starting state from the SubmenuSwtichButton styleable and picks the on or
 * off image from that state. The switch is only a picture: setSwitchState stores the flag and
 * swaps the image, and this class does not flip the state on a click by itself.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.utils.spToPx
import com.zenlero.nicebuild.android.nicebuild.R

class SubmenuSwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * The three child views are assigned in init from the inflated layout, before any attribute
     * values are applied to them.
     */
    private val titleView: AppCompatTextView

    private val switchButton: SwtichButton

    private var title: String = ""

    /**
     * Anyone can read it, but only setSwitchState changes it, so the stored flag and the shown
     * image stay in step.
     */
    var switchState = false
        private set

    @Dimension
    private var titleSize = spToPx(13)

    @ColorInt
    private var titleColor = ContextCompat.getColor(context, R.color.indigo_900)

    private var subTitle: String = ""

    @Dimension
    private var subTitleSize = spToPx(8)

    @ColorInt
    private var subTitleColor = ContextCompat.getColor(context, R.color.indigo_900_alpha_60)

    private val subTitleView: AppCompatTextView

    private var showArrow: Boolean = false

    init {
        val inflater = LayoutInflater.from(getContext())
        // Passing this as root attaches the inflated children to the row, and the returned view is
        // the row itself, so findViewById searches the row.
        val view = inflater.inflate(R.layout.button_switch, this)
        titleView = view.findViewById(R.id.title)
        subTitleView = view.findViewById(R.id.sub_title)
        switchButton = view.findViewById(R.id.switch_btn)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.SubmenuSwtichButton)


        title = ta.getString(6) ?: ""
        titleSize = ta.getDimension(8, titleSize)
        titleColor =
            ta.getColor(
                7,
                ContextCompat.getColor(context, R.color.indigo_900)
            )

        switchState = ta.getBoolean(2, false)

        subTitle = ta.getString(3) ?: ""
        subTitleSize = ta.getDimension(5, subTitleSize)
        subTitleColor =
            ta.getColor(
                4,
                ContextCompat.getColor(context, R.color.indigo_900_alpha_60)
            )

        setClickableAndFocusable(ta.getBoolean(0, true))
        showArrow = ta.getBoolean(2, false)
        // A size or colour is applied only where the layout gives it; the row's own look stays.
        if (ta.hasValue(8)) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        if (ta.hasValue(7)) titleView.setTextColor(titleColor)
        if (ta.hasValue(5)) subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize)
        if (ta.hasValue(4)) subTitleView.setTextColor(subTitleColor)

        ta.recycle()
        background = ContextCompat.getDrawable(context, R.drawable.background_button_submenu)

        titleView.text = title
        subTitleView.text = subTitle

        // The starting image follows the attribute state; with no attribute it stays off.
        if (switchState) {
            switchButton.setImageResource(R.mipmap.components_switch_on)
        } else {
            switchButton.setImageResource(R.mipmap.components_switch_off)
        }
    }

    private fun setClickableAndFocusable(clickable: Boolean) {
        isClickable = clickable
        isFocusable = clickable
    }

    fun setTitle(@StringRes stringId: Int) {
        titleView.setText(stringId)
    }

    /**
     * Stores the flag first, then shows the matching on or off image.
     */
    fun setSwitchState(switchState: Boolean) {
        this.switchState = switchState
        if (this.switchState) {
            switchButton.setImageResource(R.mipmap.components_switch_on)
        } else {
            switchButton.setImageResource(R.mipmap.components_switch_off)
        }
    }
    /**
     * Shows the disabled image only. switchState and clickability stay unchanged, and a later
     * setSwitchState call replaces the image again.
     */
    fun setDisabled() {
        switchButton.setImageResource(R.drawable.ic_switch_disable)
    }
}
