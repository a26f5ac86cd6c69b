/*
 * A single-line text view that scrolls its text endlessly as a marquee, because isFocused always
 * reports true. While detached it ellipsizes at the end, and it switches back to the marquee when
 * reattached.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextViewMarquee @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isFocusable = true
        isFocusableInTouchMode = true
        // -1 repeats the marquee forever.
        marqueeRepeatLimit = -1
        setSingleLine(true)
        isSelected = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ellipsize = TextUtils.TruncateAt.END
    }

    override fun isFocused(): Boolean {
        return true
    }
}
