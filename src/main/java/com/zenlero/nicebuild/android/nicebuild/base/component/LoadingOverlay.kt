/*
 * Loading overlay built in code. The constructor lays out a translucent full-size backdrop with a
 * centred spinner and a text line. show sets or hides the text, then raises and reveals the
 * overlay, and hide takes it out of the layout.
 */
package com.zenlero.nicebuild.android.nicebuild.base.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Full-size overlay with a spinner and an optional message, laid over a screen while it loads.
 * It takes the touches, so the screen below cannot be used meanwhile.
 */
class LoadingOverlay(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val messageView = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(Color.argb(0x66, 0, 0, 0))
        isClickable = true
        isFocusable = true
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(ProgressBar(context))
            addView(messageView)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Shows the overlay with the given message, or none when textRes is null.
     */
    fun show(textRes: Int?) {
        // A null textRes also clears the text, so no earlier message lingers while the line is
        // hidden.
        if (textRes == null) {
            messageView.text = ""
            messageView.visibility = GONE
        } else {
            messageView.setText(textRes)
            messageView.visibility = VISIBLE
        }
        // bringToFront moves the overlay to the top of its parent's child order, so it covers
        // siblings added after it.
        bringToFront()
        visibility = VISIBLE
    }

    fun hide() {
        // GONE leaves the message untouched; the next show rewrites it.
        visibility = GONE
    }
}
