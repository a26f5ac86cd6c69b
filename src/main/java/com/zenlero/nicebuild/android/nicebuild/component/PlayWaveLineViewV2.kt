/*
 * Renders a horizontally scrolling waveform in which each tick is one second. It draws a rounded
 * bar per waveData sample, a ruler of tick marks with mm:ss labels every tenth tick, optional
 * point markers and a fixed vertical start line that acts as the playhead. The shared scrollX
 * holds the x position of tick 0. setProgress and the scroll methods set it from playback time,
 * dragging shifts it by finger movement, and clampScrollX keeps it within the data. On release
 * after a drag, the distance between scrollX and the start line is turned back into milliseconds
 * and passed to WaveChangeListener.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zenlero.nicebuild.android.nicebuild.R

class PlayWaveLineViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val whiteColor = Color.parseColor("#FFFFFF")
    private val darkColor = Color.parseColor("#1A051D")
    private val lightGrayColor = Color.parseColor("#D0C9D6")
    private val grayColor = Color.parseColor("#3F3356")
    private val timeTextColor = Color.parseColor("#D0C9D6")
    private val playedBarColor = Color.parseColor("#4e6cef")
    private val unplayedBarColor = Color.parseColor("#D0C9D6")
    private val cursorColor = Color.parseColor("#EBEDFD")
    private val handleColor = Color.parseColor("#1A051D")
    private val timelineColor = Color.parseColor("#C1AFFF")
    private val tickColor = Color.parseColor("#3F3356")

    /**
     * Point marker image, rasterised once in init so onDraw can copy it to the canvas without
     * drawing the drawable again each frame.
     */
    private val pointBitmap: Bitmap

    private val edgePadding = 4f
    private val labelSize = 20f
    private val barWidth = 6f
    /**
     * 10/3 of the 6 px bar width gives 20 px, so consecutive ticks sit 26 px apart; every
     * conversion between pixels and time multiplies or divides by this 26 px step.
     */
    private val barGap = barWidth * 10f / 3

    /**
     * Seconds per tick; at 1, every tick index is one second and matches one waveData entry.
     */
    private val tickUnit = 1L
    private val defaultStrokeWidth = 3f
    private val lineWidth = 6f
    private val handleRadius = 6f
    /**
     * -1 is a sentinel meaning not yet placed, and the first onDraw moves it to the horizontal
     * centre; otherwise it is the playhead x in pixels.
     */
    private var startLineX = -1f
    /**
     * X position of tick 0 in view pixels; it moves left, toward negative values, as playback
     * advances.
     */
    private var scrollX = -1f
    private val cursorWidth = 5f
    private val drawStartLine = true
    private val drawTimeLabels = true
    private val drawPoints = true
    private val drawTimeline = true

    var touchEnabled = true
    private var dragging = false
    /**
     * One amplitude per second, used directly as bar height in pixels. Changing the list directly,
     * rather than through setWaveData or appendWaveData, does not redraw the view.
     */
    @JvmField val waveData = mutableListOf<Double>()
    /**
     * Tick indexes, in seconds from tick 0, at which onDraw adds a marker line and the point
     * bitmap.
     */
    @JvmField val pointList = mutableListOf<Long>()
    /**
     * Second of the first waveData entry: entry k is drawn at tick startSecond + k.
     */
    private var startSecond = 0L
    var startTime = 0L
        set(value) {
            field = value
            postInvalidate()
        }
    private var waveChangeListener: WaveChangeListener? = null

    private var lastTouchX = 0f
    private val labelRect = RectF()
    private val waveRect = RectF()

    private val backgroundPaint = Paint()
    private val startLinePaint = Paint()
    private val minorTickPaint = Paint()
    private val majorTickPaint = Paint()
    private val timeTextPaint = Paint()
    private val playedBarPaint = Paint()
    private val unplayedBarPaint = Paint()
    private val cursorPaint = Paint()
    private val pointPaint = Paint()
    private val handlePaint = Paint()
    private val timelinePaint = Paint()
    private val tickPaint = Paint()

    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    init {
        // 初始化points Paint
        val pointDrawable = ContextCompat.getDrawable(context, R.drawable.ic_player_point)!!
        // Bitmap.createBitmap needs the drawable's intrinsic width and height to be positive.
        val width = pointDrawable.intrinsicWidth
        val height = pointDrawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        pointDrawable.setBounds(0, 0, canvas.width, canvas.height)
        pointDrawable.draw(canvas)
        pointBitmap = bitmap
        // 填充Paint
        backgroundPaint.color = whiteColor
        startLinePaint.color = darkColor
        minorTickPaint.color = lightGrayColor
        majorTickPaint.color = grayColor
        timeTextPaint.color = timeTextColor
        playedBarPaint.color = playedBarColor
        unplayedBarPaint.color = unplayedBarColor
        cursorPaint.color = cursorColor
        handlePaint.color = handleColor
        timelinePaint.color = timelineColor
        tickPaint.color = tickColor
        // 填充Paint
        backgroundPaint.isAntiAlias = true
        startLinePaint.isAntiAlias = true
        minorTickPaint.isAntiAlias = true
        majorTickPaint.isAntiAlias = true
        timeTextPaint.isAntiAlias = true
        playedBarPaint.isAntiAlias = true
        unplayedBarPaint.isAntiAlias = true
        cursorPaint.isAntiAlias = true
        pointPaint.isAntiAlias = true
        handlePaint.isAntiAlias = true
        timelinePaint.isAntiAlias = true
        tickPaint.isAntiAlias = true
        // 填充Paint
        backgroundPaint.style = Paint.Style.FILL
        startLinePaint.style = Paint.Style.FILL
        minorTickPaint.style = Paint.Style.FILL
        majorTickPaint.style = Paint.Style.FILL
        timeTextPaint.style = Paint.Style.FILL
        playedBarPaint.style = Paint.Style.FILL
        unplayedBarPaint.style = Paint.Style.FILL
        cursorPaint.style = Paint.Style.FILL
        pointPaint.style = Paint.Style.FILL
        handlePaint.style = Paint.Style.FILL
        timelinePaint.style = Paint.Style.FILL
        tickPaint.style = Paint.Style.FILL
        // 设定Stroke
        startLinePaint.strokeWidth = lineWidth
        minorTickPaint.strokeWidth = lineWidth * 2 / 3
        majorTickPaint.strokeWidth = lineWidth * 2 / 3
        timeTextPaint.textSize = labelSize
        playedBarPaint.textSize = lineWidth
        unplayedBarPaint.textSize = lineWidth
        cursorPaint.strokeWidth = lineWidth / 2
        timelinePaint.strokeWidth = cursorWidth
        tickPaint.strokeWidth = cursorWidth
    }

    /** Replaces the bars with data. */
    fun setWaveData(data: List<Double>) {
        waveData.clear()
        waveData.addAll(data)
        postInvalidate()
    }

    fun appendWaveData(nData: List<Double>) {
        waveData.addAll(nData)
        postInvalidate()
    }

    fun setStartLinePosition(ratio: Float) {
        // The argument is taken directly as the playhead x in pixels, and scrollX is then clamped
        // against the new line.
        startLineX = ratio
        clampScrollX()
        postInvalidate()
    }

    fun setProgress(position: Long) {
        // Ignored during a drag so playback updates don't move the waveform under the finger.
        if (dragging) return
        val positionFloat = position / 1000f
        // Milliseconds become seconds and then pixels: at 5000 ms with the line at 540, scrollX =
        // 540 - 26 * 5 = 410, so tick 5 lands on the line.
        scrollX = startLineX - (barWidth + barGap) * positionFloat
        clampScrollX()
        postInvalidate()
    }

    fun setCurrentStartTime(rCurrentTime: Long) {
        // Only whole seconds are kept: 12500 ms gives 12.
        startSecond = rCurrentTime / 1000
        // Same as scrollToEnd: it puts the tick just past the last bar on the start line, which is
        // the lowest value clampScrollX allows.
        scrollX = -((waveData.size + startSecond) * (barWidth + barGap) - startLineX)
        postInvalidate()
    }

    fun scrollToEnd() {
        scrollX = -((waveData.size + startSecond) * (barWidth + barGap) - startLineX)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        // Deferred to draw time because the width is only known after layout; scrollX starts equal
        // to the line, so tick 0 sits on it.
        if (startLineX == -1f) {
            startLineX = (width shr 1).toFloat()
            scrollX = startLineX
        }
        // Height reserved at the bottom for labels: 20 + 16 * 1.5 = 44 px.
        val labelHeight = labelSize + (edgePadding * 4) * 1.5f

        val fWidth = width.toFloat()
        val fHeight = height.toFloat()
        // 背景
        canvas.drawRect(0f, 0f, fWidth, fHeight - labelHeight, backgroundPaint)
        // 中线
        if (drawTimeline) {
            // Same y as the bar centres, which are middleY - labelHeight / 2.
            val t = fHeight / 2 - labelHeight / 2
            canvas.drawLine(0f, t, fWidth, t, timelinePaint)
            canvas.drawLine(0f, t, cursorWidth, t, tickPaint)
        }
        // 滚动间隔
        var preX = scrollX
        val middleY = height / 2
        // 刻度和时间
        var i = 0L
        while (true) {
            // Ticks left of the view are stepped over without drawing, but they are still counted
            // in i.
            if (preX >= 0) {
                // With tickUnit 1 the minorTick test always passes, so every tick gets a mark;
                // every fifth is tall and dark, and every tenth is also labelled.
                val showTextTick = i * tickUnit % 10 == 0L
                val longTick = i * tickUnit % 5 == 0L
                val minorTick = i * tickUnit % 1 == 0L
                if (showTextTick || longTick || minorTick) {
                    var label = ""
                    val labelWidth = if (showTextTick) {
                        val min = i * tickUnit / 60
                        val sec = i * tickUnit % 60
                        // Tick 70 gives min 1 and sec 10, so the label is 01:10.
                        label = "${if (min > 9) "$min" else "0$min"}:${if (sec > 9) "$sec" else "0$sec"}"
                        timeTextPaint.measureText(label)
                    } else 0f
                    if (drawTimeLabels) {
                        labelRect.left = preX
                        labelRect.top = 0f
                        labelRect.right = preX + edgePadding / 1.5f
                        // 16 px for a minor tick and 32 px for a tick on a multiple of five.
                        labelRect.bottom = edgePadding * 4 * if (longTick || showTextTick) 2f else 1f
                        canvas.drawRoundRect(labelRect, labelRect.width() / 2, labelRect.width() / 2, if (longTick) majorTickPaint else minorTickPaint)
                        if (showTextTick) {
                            // Centres the label on the tick's left edge, just below the mark.
                            val textX = labelRect.left - labelWidth / 2
                            val textY = labelRect.bottom + timeTextPaint.textSize
                            canvas.drawText(label, textX, textY, timeTextPaint)
                        }
                    }
                }
                // Only ticks from startSecond to startSecond + size - 1 have data; with
                // startSecond 12 and 3 samples, ticks 12, 13 and 14 get bars.
                if (i * tickUnit >= 0 && i * tickUnit < waveData.size + startSecond && i * tickUnit >= startSecond) {
                    val start = if (i != 0L) (i - 1) * tickUnit + 1 else 0L
                    var barHeight = 0f
                    // Takes the largest sample since the previous tick; with tickUnit 1 the range
                    // holds only tick i itself.
                    for (j in start..i * tickUnit) {
                        val item = waveData[(j - startSecond).toInt()]

                        // Because the maximum starts at 0, negative samples draw as zero-height
                        // bars.
                        barHeight = barHeight.coerceAtLeast(item.toFloat())
                    }
                    // 进度
                    if (barHeight > (fHeight - labelHeight - labelSize)) {
                        barHeight = fHeight - labelHeight - labelSize
                    }
                    waveRect.left = preX
                    waveRect.top = middleY - barHeight / 2 - labelHeight / 2
                    waveRect.right = preX + barWidth / 2
                    waveRect.bottom = middleY + barHeight / 2 - labelHeight / 2
                    // Bars left of the start line use the played colour and the rest use the
                    // unplayed one.
                    canvas.drawRoundRect(waveRect, waveRect.width() / 2, waveRect.width() / 2, if (preX < startLineX) playedBarPaint else unplayedBarPaint)
                    // 点
                    for (point in pointList) {
                        // Each matching entry draws once, so a duplicate point is drawn twice
                        // over; the marker line's x works out to preX.
                        if (point == i * tickUnit && drawPoints) {
                            canvas.drawLine(waveRect.right - barWidth / 2, edgePadding, waveRect.right - barWidth / 2, fHeight, cursorPaint)
                            canvas.drawBitmap(pointBitmap, waveRect.right - barWidth / 2 - pointBitmap.width / 2, (height - pointBitmap.height).toFloat(), pointPaint)
                        }
                    }
                }
            }
            i++
            preX += barWidth + barGap
            // Stops after the first tick past the right edge, so drawing ends at the visible area.
            if (preX > fWidth) break
        }
        // 起始线
        if (drawStartLine) {
            // Drawn after the bars and ticks so the playhead stays on top.
            canvas.drawLine(startLineX, edgePadding, startLineX, fHeight - edgePadding, startLinePaint) // x, y, x1 y1
            canvas.drawCircle(startLineX, edgePadding + handleRadius / 2, handleRadius, handlePaint)
            canvas.drawCircle(startLineX, fHeight - handleRadius, handleRadius, handlePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With touch off, the default View handling applies and scrollX is left alone.
        if (!touchEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                activePointerId = event.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                // Does nothing if the pointer from ACTION_DOWN is no longer part of the event.
                if (pointerIndex < 0) return true
                // Marks a drag, so that setProgress is ignored and ACTION_UP reports a position.
                dragging = true

                val dx = event.x - lastTouchX
                scrollX += dx
                lastTouchX = event.x

                clampScrollX()

                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                // Reverse of setProgress: with the line at 540 and scrollX at 410, (540 - 410) /
                // 26 * 1000 = 5000 ms past startTime.
                val position = startTime + ((startLineX - scrollX) / (barWidth + barGap) * 1000).toLong()
                if (dragging) {
                    dragging = false
                    // The third argument is startTime plus the end of the data in milliseconds; a
                    // tap without movement reports nothing.
                    waveChangeListener?.onWaveChanged(this, position, startTime + (waveData.size + startSecond) * 1000)
                }
                lastTouchX = 0f
            }

            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture ends the drag without notifying the listener.
                dragging = false
                lastTouchX = 0f
            }
        }
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true
    }

    private fun clampScrollX() {
        // Bounds: at most startLineX, which puts tick 0 on the line, and at least the value that
        // puts tick size + startSecond on the line. With 100 samples, startSecond 0 and the line
        // at 540, that lower bound is -(2600 - 540) = -2060.
        if (scrollX > startLineX) {
            scrollX = startLineX
        } else if (scrollX < -((waveData.size + startSecond) * (barWidth + barGap) - startLineX)) {
            scrollX = -((waveData.size + startSecond) * (barWidth + barGap) - startLineX)
        }
    }

    interface WaveChangeListener {
        // 播放位置的改变和播放主动改变播放位置
        fun onWaveChanged(v: PlayWaveLineViewV2, position: Long, startTime: Long)
    }

    fun setWaveChangeListener(listener: WaveChangeListener) {
        waveChangeListener = listener
    }

    fun setEnableTouchSlide(enable: Boolean) {
        touchEnabled = enable
    }
}
