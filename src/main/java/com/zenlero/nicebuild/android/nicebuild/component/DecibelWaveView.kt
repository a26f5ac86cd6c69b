/*
 * Draws six vertical bars down from the top edge, 3dp apart. Each bar is half the view height plus
 * a random 5 to 69 dp, picked again on every draw.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.utils.dpToPx
import java.util.concurrent.ThreadLocalRandom

@SuppressLint("ViewConstructor")
class DecibelWaveView(context: Context) : View(context) {
    /**
     * Set in onSizeChanged; it stays 0 until the first layout, so bars then use only the random
     * part.
     */
    @JvmField
    var height = 0
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    override fun onDraw(canvas: Canvas) {
        val interval = 3.dpToPx()
        canvas.save()
        for (i in 1..6) {
            canvas.drawLine(0f, 0f, 0f, (height / 2) + ThreadLocalRandom.current().nextInt(5, 70).dpToPx(), linePaint)
            canvas.translate(interval, 0f)
        }
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        height = h
    }



}
