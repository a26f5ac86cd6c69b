package com.zenlero.nicebuild.android.nicebuild.component.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Vertical picker wheel: shows visibleItems rows of data, the middle row being the selection,
 * which a drag or fling moves and snaps to a row.
 */
class WheelView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val scroller = OverScroller(context)
    private var data: List<T> = emptyList()
    private var visibleItems = 5
    private var itemSpacing = 0f
    private var textMargin = 0f
    private var cyclic = false
    private var curved = false
    private var showDivider = false
    private var drawSelectedRect = false
    private var dividerColor = Color.LTGRAY
    private var normalTextColor = Color.GRAY
    private var selectedTextColor = Color.BLACK
    private var selectedRectColor = Color.TRANSPARENT
    private var selectedPosition = 0
    // Scroll offset in px; row i sits at i * itemHeight.
    private var offset = 0f
    private var listener: ((Int, T) -> Unit)? = null

    /** When true the text size follows the view width; kept for the callers, the size is fixed. */
    var useWeight = false

    private val itemHeight: Float
        get() = paint.fontMetrics.let { it.descent - it.ascent } + itemSpacing * 2

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            scroller.forceFinished(true)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            offset = clampOffset(offset + dy)
            invalidate()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, vx: Float, vy: Float): Boolean {
            val max = if (cyclic) Int.MAX_VALUE / 2 else ((data.size - 1) * itemHeight).toInt()
            val min = if (cyclic) Int.MIN_VALUE / 2 else 0
            scroller.fling(0, offset.toInt(), 0, -vy.toInt(), 0, 0, min, max)
            postInvalidateOnAnimation()
            return true
        }
    })

    init {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
    }

    fun setData(list: List<T>) {
        data = list
        setSelectedItemPosition(selectedPosition.coerceIn(0, (list.size - 1).coerceAtLeast(0)))
        requestLayout()
    }

    fun getData(): List<T> = data

    fun setTextSize(size: Float) {
        paint.textSize = size
        setSelectedItemPosition(selectedPosition)
        requestLayout()
        invalidate()
    }

    fun setShowDivider(show: Boolean) {
        showDivider = show
        invalidate()
    }

    fun setDividerColorRes(resId: Int) {
        dividerColor = ContextCompat.getColor(context, resId)
        invalidate()
    }

    fun setNormalItemTextColorRes(resId: Int) {
        normalTextColor = ContextCompat.getColor(context, resId)
        invalidate()
    }

    fun setItemSpacing(spacing: Float, isDp: Boolean) {
        itemSpacing = if (isDp) dp(spacing) else spacing
        setSelectedItemPosition(selectedPosition)
        requestLayout()
    }

    fun setTextMargin(margin: Float, isDp: Boolean) {
        textMargin = if (isDp) dp(margin) else margin
        invalidate()
    }

    fun setVisibleItems(count: Int) {
        visibleItems = count.coerceAtLeast(1)
        requestLayout()
    }

    fun setCyclic(value: Boolean) {
        cyclic = value
        invalidate()
    }

    fun setCurved(value: Boolean) {
        curved = value
        invalidate()
    }

    fun setDrawSelectedRect(value: Boolean) {
        drawSelectedRect = value
        invalidate()
    }

    fun setSelectedRectColor(color: Int) {
        selectedRectColor = color
        invalidate()
    }

    fun setSelectedItemPosition(position: Int) {
        scroller.forceFinished(true)
        selectedPosition = position
        offset = position * itemHeight
        invalidate()
    }

    fun getSelectedItemPosition(): Int = selectedPosition

    fun setOnItemSelectedListener(l: (Int, T) -> Unit) {
        listener = l
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    private fun clampOffset(v: Float) = if (cyclic) v else v.coerceIn(0f, ((data.size - 1).coerceAtLeast(0)) * itemHeight)

    private fun indexAt(row: Int): Int {
        if (data.isEmpty()) return -1
        return if (cyclic) Math.floorMod(row, data.size) else if (row in data.indices) row else -1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (itemHeight * visibleItems).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && scroller.isFinished) {
            snap()
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clampOffset(scroller.currY.toFloat())
            if (scroller.isFinished) snap() else postInvalidateOnAnimation()
        }
    }

    private fun snap() {
        if (data.isEmpty() || itemHeight <= 0f) return
        val row = (offset / itemHeight).roundToInt()
        offset = row * itemHeight
        val index = indexAt(row)
        invalidate()
        if (index >= 0 && index != selectedPosition) {
            selectedPosition = index
            listener?.invoke(index, data[index])
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = itemHeight
        if (h <= 0f) return
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val top = centerY - h / 2
        if (drawSelectedRect) {
            paint.color = selectedRectColor
            canvas.drawRect(0f, top, width.toFloat(), top + h, paint)
        }
        if (showDivider) {
            paint.color = dividerColor
            canvas.drawLine(0f, top, width.toFloat(), top, paint)
            canvas.drawLine(0f, top + h, width.toFloat(), top + h, paint)
        }
        val first = (offset / h).toInt() - visibleItems / 2 - 1
        val last = (offset / h).toInt() + visibleItems / 2 + 1
        val fm = paint.fontMetrics
        for (row in first..last) {
            val index = indexAt(row)
            if (index < 0) continue
            val y = centerY + row * h - offset
            val distance = abs(y - centerY)
            paint.color = if (distance < h / 2) selectedTextColor else normalTextColor
            val scale = if (curved) (1f - distance / (h * visibleItems)).coerceAtLeast(0.5f) else 1f
            canvas.save()
            canvas.scale(1f, scale, width / 2f, y)
            canvas.drawText(data[index].toString(), width / 2f, y - (fm.ascent + fm.descent) / 2, paint)
            canvas.restore()
        }
    }
}
