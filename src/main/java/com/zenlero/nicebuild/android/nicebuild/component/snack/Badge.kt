/*
 * Horizontal banner row holding an icon followed by a message, with fixed dp spacing set up once
 * in init. Each public setter changes one child: the icon's image, visibility or tint, or the
 * message's text or appearance. Tint and appearance ignore -1, so callers can pass it to keep the
 * current value.
 */
package com.zenlero.nicebuild.android.nicebuild.component.snack

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import app.utils.dpToPx

class Badge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val iconView = ImageView(context, attrs)
    private val messageView = TextView(context, attrs)

    private val hPadding = dpToPx(20)
    private val vPadding = dpToPx(16)
    private val iconMargin = dpToPx(12)
    private val iconSize = dpToPx(18)

    init {
        gravity = android.view.Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // LayoutParams has no setPadding, so this call resolves to the Badge itself: 20 dp
            // left and right, 16 dp top and bottom.
            setPadding(hPadding.toInt(), vPadding.toInt(), hPadding.toInt(), vPadding.toInt())
        }

        iconView.layoutParams = LayoutParams(
            iconSize.toInt(),
            iconSize.toInt()
        ).apply {
            // 12 dp gap between the icon and the message.
            setMargins(0, 0, iconMargin.toInt(), 0)
        }

        messageView.apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // 对齐方式设置在容器上，由子视图继承
            this@Badge.textAlignment = TEXT_ALIGNMENT_TEXT_START
        }
        addView(iconView)
        addView(messageView)

    }

    fun setIconTint(tintColor: Int) {
        if (tintColor != -1) {
            iconView.imageTintList = ColorStateList.valueOf(tintColor)
        }
    }

    @StyleRes
    fun setTextStyle(@StyleRes textStyle: Int) {
        if (textStyle != -1) {
            messageView.setTextAppearance(textStyle)
        }
    }

    fun setDrawable(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }

    fun setIconShow(show: Boolean) {
        // GONE drops the icon and its right margin from layout, so the message starts at the left
        // padding.
        iconView.visibility = if (show) VISIBLE else GONE
    }

    fun setMessage(str: String?) {
        messageView.text = str
    }


}
