/*
 * Draws a radar-style ripple: a filled center circle of baseRadius with optional centered text or
 * bitmap, plus expanding rings whose alpha falls as they grow. Each WaveRing holds only its start
 * time and works out its radius on demand from elapsed time, duration, the interpolator and the
 * enclosing view's initial and max radius. onDraw drops rings older than duration and schedules
 * another frame every 10 ms while any remain, so the animation stops once the list is empty.
 * onSizeChanged sets the center and, unless setMaxRadius was called, derives maxRadius from the
 * view size.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import com.zenlero.nicebuild.android.nicebuild.R
import maths.Interpolation

/**
 * 自定义圆形雷达波纹控件
 */
class WaveView : View {
    /**
     * 控件中心点的X坐标
     */
    private var centerX = 0f
    /**
     * 控件中心点的Y坐标
     */
    private var centerY = 0f
    /**
     * 最大半径
     */
    private var maxRadius = 0f
    /**
     * 是否已手动设置最大半径
     */
    private var maxRadiusSet = false
    /**
     * 最大半径倍数, 在[onSizeChanged]中用于计算最大半径
     */
    private var maxRadiusRate = 0.85f
    /**
     * 基础半径, 即中心圆的半径
     */
    private var baseRadius: Float = 0.toFloat()
    /**
     * 波纹颜色
     */
    @ColorInt
    private var color: Int = 0
    /**
     * 波纹速度
     */
    private var speed: Int = 0
    /**
     * 每个波纹从创建到消失的持续时间
     */
    private var duration: Long = 0
    /**
     * 波纹的初始半径
     */
    private var initialRadius: Float = 0.toFloat()
    /**
     * 集合存放所有波纹对象
     */
    private var rings: MutableList<WaveRing> = ArrayList()
    /**
     * 从[WaveView.initialRadius]到[WaveView.maxRadius]使用的插值器, 默认为线性
     */
    private var interpolator: Interpolator = LinearInterpolator()

    /**
     * 画笔, 画波纹
     */
    private lateinit var wavePaint: Paint
    /**
     * 画笔, 画中圆
     */
    private lateinit var centerPaint: Paint
    /**
     * 画笔, 画文字
     */
    private lateinit var textPaint: Paint
    /**
     * 中间文字颜色
     */
    @ColorInt
    private var textColor: Int = 0
    /**
     * 中间文字字体大小
     */
    private var textSize: Float = 0.toFloat()
    /**
     * 中间文字
     */
    private var text: String? = null
    /**
     * 中间图片
     */
    private var drawable: Drawable? = null
    /**
     * 缓存中心图片的bitmap
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * 是否绘制中心图片
     */
    private var showDrawable: Boolean = false

    /**
     * 是否绘制中心文字
     */
    private var showText: Boolean = false


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

        // Attributes are read by position in the WaveView styleable array. Both context and attrs
        // are forced non-null, so inflating without attributes throws NullPointerException.
        val a = context!!.obtainStyledAttributes(attrs!!, R.styleable.WaveView)
        color = a.getColor(7, resources.getColor(R.color.blue_a400))
        duration = a.getInt(8, 2000).toLong()
        initialRadius = a.getFloat(9, 0f)
        // maxRadiusSet stays false here, so onSizeChanged later replaces this value with one
        // computed from the view size.
        maxRadius = a.getFloat(10, 0f)
        speed = a.getInt(11, 500)

        // Defaults to 50dp converted to pixels with the current display metrics; textSize below
        // defaults the same way to 12dp.
        baseRadius = a.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics))
        text = a.getString(4)
        textColor = a.getColor(5, Color.WHITE)
        textSize =a.getDimension(6, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics))
        drawable = a.getDrawable(3)
        showDrawable = a.getBoolean(0, false)
        showText = a.getBoolean(1, false)

        wavePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        wavePaint.isAntiAlias = true
        centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        centerPaint.isAntiAlias = true
        textPaint = Paint()
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.isAntiAlias = true

        // Applies the color to both the wave and center paints and sets FILL on all three paints,
        // so rings are drawn as filled discs.
        setColor(color)
        setDuration(duration)
        setStyle(Paint.Style.FILL)
    }

    override fun onDraw(canvas: Canvas) {
        var radius: Float
        val iterator = rings.iterator()
        while (iterator.hasNext()) {
            val ring = iterator.next()
            // The ring radius is offset by baseRadius, so rings grow outward from the edge of the
            // center circle.
            radius = ring.getRadius() + baseRadius
            if (System.currentTimeMillis() - ring.startTime < duration) {
                // Alpha is 255 times one minus the interpolated growth fraction. With a linear
                // interpolator, initialRadius 0 and maxRadius 100, a ring at radius 25 is drawn at
                // alpha 191.
                wavePaint.alpha = (255 - ring.owner.interpolator.getInterpolation(
                    (ring.getRadius() - ring.owner.initialRadius) / (ring.owner.maxRadius - ring.owner.initialRadius)
                ) * 255).toInt()
                canvas.drawCircle(centerX, centerY, radius, wavePaint)
            } else {
                // Removing through the iterator drops expired rings during the loop without a
                // ConcurrentModificationException.
                iterator.remove()
            }
        }

        if (rings.size > 0) {
            // Asks for the next frame about 10 ms later, but only while rings remain.
            postInvalidateDelayed(10)
        }

        //中心圆
        canvas.drawCircle(centerX, centerY, baseRadius, centerPaint)
        if (showText) {
            val fontMetrics = textPaint.getFontMetrics()
            val fontHeight = fontMetrics.bottom - fontMetrics.top
            // Shifting the baseline by half the font height minus the bottom metric puts the
            // text's vertical middle on centerY. Subtracting half the measured width centers it
            // horizontally.
            val textBaseLineY = centerY + (fontHeight / 2 - fontMetrics.bottom)
            canvas.drawText(text!!, centerX - textPaint.measureText(text!!) / 2, textBaseLineY, textPaint)
        }

        if (showDrawable) {
            // The bitmap is drawn once at the drawable's intrinsic size and reused on later
            // frames. drawable is forced non-null, so showDrawable without a drawable attribute
            // throws.
            if (cachedBitmap == null) {
                // 将中心图片绘制到与其固有尺寸相同的bitmap上
                val source = drawable!!
                val bitmap = Bitmap.createBitmap(source.intrinsicWidth, source.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val bitmapCanvas = Canvas(bitmap)
                source.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
                source.draw(bitmapCanvas)
                cachedBitmap = bitmap
            }
            if (cachedBitmap != null) {
                // Width and height are halved as Int before the subtraction, so an odd width such
                // as 101 gives an offset of 50.
                canvas.drawBitmap(cachedBitmap!!, centerX - cachedBitmap!!.width / 2, centerY - cachedBitmap!!.height / 2, wavePaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (!maxRadiusSet) {
            // For a 400 by 300 view with the default rate 0.85, maxRadius becomes 300 * 0.85 / 2 =
            // 127.5.
            maxRadius = (Math.min(w, h) * maxRadiusRate / 2.0f)
        }
        centerX = w / 2f
        centerY = h / 2f
    }

    fun setColor(color: Int) {
        // The text paint keeps the color it got from textColor.
        wavePaint!!.color = color
        centerPaint!!.color = color
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setInitialRadius(initialRadius: Float) {
        this.initialRadius = initialRadius
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun setMaxRadius(maxRadius: Float) {
        this.maxRadius = maxRadius
        // Setting the flag stops onSizeChanged from overwriting this value.
        maxRadiusSet = true
    }

    fun setMaxRadiusRate(maxRadiusRate: Float) {
        // Takes effect only at the next onSizeChanged, and only while no explicit max radius has
        // been set.
        this.maxRadiusRate = maxRadiusRate
    }

    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    fun setStyle(style: Paint.Style) {
        wavePaint!!.style = style
        centerPaint!!.style = style
        textPaint!!.style = style
    }

    /**
     * 一个波纹圆圈, 状态由半径和存活时间体现
     */
    inner class WaveRing {
        /**
         * 外部[WaveView]的实例
         */
        val owner: WaveView
            get() = this@WaveView
        /**
         * 创建对象的时间戳 / ms
         */
        var startTime: Long = 0
        /**
         * 获取当前圆圈的半径
         * @return 圆圈半径
         */
        fun getRadius(): Float {
            // v is the elapsed fraction of duration, 0 at startTime and 1 once duration has
            // passed. It goes through the enclosing view's interpolator before Interpolation.lerp
            // combines it with maxRadius and initialRadius.
            val v = 1.0f * (System.currentTimeMillis() - startTime) / owner.duration
            return Interpolation.lerp(owner.maxRadius, owner.initialRadius, owner.interpolator.getInterpolation(v), owner.initialRadius)
        }
    }
}
