/*
 * Keeps a ready ObjectAnimator that spins the view's rotation property from 0 to 360 degrees over
 * 1000 ms, repeating endlessly and restarting at 0 each cycle; nothing in this class starts it.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RotateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    val animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        duration = 1000
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.RESTART
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
