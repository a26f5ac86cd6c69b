/*
 * Draws a filled, anti-aliased circle of one colour, centred in the view, with a diameter equal to
 * the view's shorter side. The colour starts as the amber_600 resource and may be overridden by
 * the first entry of StyleableAttrs.iconAttrs in XML. Setting color later redraws the view only
 * when the value actually differs.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.StyleableAttrs
import com.zenlero.nicebuild.android.nicebuild.R

class StatusBallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var width: Int = 0
    private var height: Int = 0
    var color = ContextCompat.getColor(context, R.color.amber_600)
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        attrs?.also {
            val typedArray = context.obtainStyledAttributes(it, StyleableAttrs.iconAttrs)
            color = typedArray.getColor(0, color)
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = color
        // For a 40 x 24 view the centre is (20, 12) and the radius is 12.
        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), if (width > height) height.toFloat() / 2 else width.toFloat() / 2, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The cached sizes stay 0 until the first size change, so any draw before that uses a zero
        // radius.
        width = w
        height = h
    }
}
