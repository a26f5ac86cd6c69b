/*
 * Draws a horizontal progress bar as two round-capped lines across the vertical middle of the
 * view: a full-length track in the background color, then a foreground line whose length scales
 * with progress. Colors and progress can come from XML attributes at construction, and each setter
 * redraws only when the value actually changes. onSizeChanged stores the size that onDraw reads,
 * so until it runs both width and height are zero.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.R

/**
 * 水平的进度条
 */
class HorizontalProgressBar(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    /**
     * view的宽度
     */
    private var viewWidth = 0

    /**
     * view的高度
     */
    private var viewHeight = 0

    /**
     * 左右两边的内边距padding
     */
    private val padding = 20.0f

    /**
     * 画笔
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 当前进度条的颜色
     */
    var mForegroundColor = resources.getColor(R.color.purple_900)
        set(value) {
            // Equal values skip invalidate, so setting the same color repeatedly causes no extra
            // redraw.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * 进度轨道的颜色
     */
    var mBackgroundColor = resources.getColor(R.color.deep_purple_50)
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Used as a fraction of the track length, so 1 fills the bar up to the right padding and is
     * also the default.
     */
    var progress = 1f
        /**
         * 当前进度条的进度
         */
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        // Round caps extend each line end by half the stroke width, so both lines reach 5dp past
        // their end points.
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = dpToPx(10)

        // Values are read by position in the styleable array, so index 1 is foreground, 0 is
        // background and 2 is progress, with the current colors as fallbacks.
        val tintAttrs = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar)
        mForegroundColor = tintAttrs.getColor(1, mForegroundColor)
        mBackgroundColor = tintAttrs.getColor(0, mBackgroundColor)
        progress = tintAttrs.getFloat(2, 1f)
    }

    /**
     * These are the only source of size for onDraw.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        viewHeight = h
    }

    override fun onDraw(canvas: Canvas) {
        //画底部轨道
        paint.color = mBackgroundColor
        // The track is drawn first so the foreground line paints over it.
        canvas.drawLine(
            padding,
            viewHeight / 2f,
            viewWidth - padding,
            viewHeight / 2f,
            paint
        )

        //画上部进度条
        if (progress != 0f) {
            paint.color = mForegroundColor
            // The end x is padding + (viewWidth - 2 * padding) * progress. For example, width 200 and
            // progress 0.5 draw from 20 to 100, and progress 1 ends at 180.
            canvas.drawLine(
                padding,
                viewHeight / 2f,
                padding + (viewWidth - 2 * padding) * progress,
                viewHeight / 2f,
                paint
            )
        }
    }
}
