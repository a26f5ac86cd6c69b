/*
 * Builds a clickable pill-shaped button from a RelativeLayout that holds one text view, with a
 * background selector made by ShapeSelectorFactory from a normal fill, a pressed stroke and corner
 * radii. Callers set its look through three state methods. setIdle and showCountdown clear
 * isSelected and grey the text, while setActive sets isSelected and turns the text blue, so the
 * selector background follows the same state. showCountdown replaces the label with a resend
 * string formatted with the remaining seconds.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zenlero.nicebuild.android.nicebuild.R
import app.utils.dpToPx
import app.audio.ShapeSelectorFactory

class VerificationCodeImageButton : RelativeLayout {
    /**
     * Created in a property initializer, which runs after the super constructor call, so the
     * view's context is already available here.
     */
    private val textView: AppCompatTextView = AppCompatTextView(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true
        isFocusable = true
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Each side gets 8dp converted to pixels and truncated to Int.
        params.setMargins(8.dpToPx().toInt(), 8.dpToPx().toInt(), 8.dpToPx().toInt(), 8.dpToPx().toInt())
        textView.layoutParams = params
        textView.text = textView.resources.getString(R.string.register_GetVerificationCode)
        addView(textView)

        background = with(ShapeSelectorFactory.builder()) {
            normalSolid = ContextCompat.getColor(context, R.color.whisper)
            // Until a selected state is set, the pressed color follows the normal color
            if (!hasSelectedState) {
                pressedStroke = normalSolid
            }
            pressedStroke = ContextCompat.getColor(context, R.color.blue_a400)
            hasSelectedState = true
            normalRadius = 1.dpToPx().toInt()
            cornerRadius = 20.dpToPx().toInt()
            buildSelector()
        }
    }

    fun setIdle() {
        isSelected = false
        textView.text = resources.getString(R.string.register_GetVerificationCode)
        textView.setTextColor(ContextCompat.getColor(context, R.color.blue_grey_400))
    }

    fun setActive() {
        isSelected = true
        textView.text = resources.getString(R.string.register_GetVerificationCode)
        textView.setTextColor(ContextCompat.getColor(context, R.color.blue_a400))
    }

    /**
     * The seconds value is the format argument of the resend string resource. Clearing isSelected
     * puts the background in its unselected state during the countdown.
     */
    fun showCountdown(second: Int) {
        isSelected = false
        textView.text = resources.getString(R.string.Android_register_resend, second)
        textView.setTextColor(ContextCompat.getColor(context, R.color.blue_grey_400))
    }
}
