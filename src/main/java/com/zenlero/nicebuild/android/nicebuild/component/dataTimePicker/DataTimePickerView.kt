/*
 * Shows a time picker made of three wheels (AM/PM, hour and minute), inflated from a layout and
 * styled the same way in the constructor. Styled attributes supply the clock type and two label
 * strings, and the clock type decides the hour range and whether the AM/PM wheel shows. The public
 * list and selection properties push new values straight into their wheels through setters. Each
 * wheel's selection is forwarded to a single listener together with a wheel index. Because the
 * setters use null-safe calls, setting them before the wheels exist only stores the value, which
 * the constructor later hands to the wheels.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dataTimePicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.wheelview.WheelView
import app.utils.spToPx

class DataTimePickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_CLOCK_TYPE = 0
    }

    /**
     * The value 0 means 12-hour mode and any other value means 24-hour mode. For 0 the hours run 1
     * to 12 and the AM/PM wheel shows; for 1 they run 0 to 23 and that wheel is hidden. Setting
     * this property also replaces hourWheelList, which resets the hour wheel's data.
     */
    var clockBaseType: Int = 0
        set(value) {
            field = value
            updateWheelVisibility()
            hourWheelList = if (field == 0) (1..12).toList() else (0..23).toList()
        }
    var timeHour: String = ""
    var timeMin: String = ""

    var clockBaseWheelList: ArrayList<String> =
        arrayListOf(context.getString(R.string.myDevice_AM), context.getString(R.string.myDevice_PM))
        set(value) {
            field = value
            clockBaseWheel?.setData(value)
        }
    var hourWheelList: List<Int> = (1..12).toList()
        set(value) {
            field = value
            hourWheel?.setData(value)
        }
    var minuteWheelList: List<Int> = (0..59).toList()
        set(value) {
            field = value
            minuteWheel?.setData(value)
        }
    /**
     * Selects the hour by value, not by index: with hours 1 to 12, the value 3 selects position 2.
     * A value not in the list makes indexOf return -1, which is passed on unchanged. The 0
     * fallback applies only when the wheel or its data is null.
     */
    var hourSelectedItemPositionByValue: Int = 0
        set(value) {
            field = value
            hourWheel?.setSelectedItemPosition(hourWheel?.getData()?.indexOf(value) ?: 0)
        }
    var minuteSelectedItemPositionByValue: Int = 0
        set(value) {
            field = value
            minuteWheel?.setSelectedItemPosition(minuteWheel?.getData()?.indexOf(value) ?: 0)
        }
    /**
     * First argument is the wheel: 0 for AM/PM, 1 for hour, 2 for minute. Second is the selected
     * item: the AM/PM text, the hour or the minute.
     */
    private var onItemSelectedListener: ((Int, Any) -> Unit)? = null
    private var clockBaseWheel: com.zenlero.nicebuild.android.nicebuild.component.wheelview.WheelView<String>? =
        null
    private var hourWheel: com.zenlero.nicebuild.android.nicebuild.component.wheelview.WheelView<Int>? =
        null
    private var minuteWheel: com.zenlero.nicebuild.android.nicebuild.component.wheelview.WheelView<Int>? =
        null
    private var hourText: AppCompatTextView? = null
    private var minuteText: AppCompatTextView? = null

    /**
     * Unlike the hour and minute properties, this takes a position index directly, with 0 being
     * the first AM/PM entry.
     */
    var baseSelectedItemPosition: Int = 0
        set(value) {
            field = value
            clockBaseWheel?.setSelectedItemPosition(value)
        }

    init {
        val arr = context.run {
            obtainStyledAttributes(attrs, com.zenlero.nicebuild.android.nicebuild.R.styleable.DataTimePickerView)
        }
        // This assignment goes through the setter while the wheels are still null, so only the
        // fields change. The hour list it picks is applied when hourWheel is set up below.
        clockBaseType = arr.getInt(0, DEFAULT_CLOCK_TYPE)
        timeHour = arr.getString(1) ?: ""
        timeMin = arr.getString(2) ?: ""

        arr.recycle()

        val view = LayoutInflater.from(context).inflate(R.layout.widget_data_time_picker, this)
        clockBaseWheel = view.findViewById(R.id.wv_12_hours_status)
        hourWheel = view.findViewById(R.id.wv_time_hour)
        minuteWheel = view.findViewById(R.id.wv_time_minute)
        hourText = view.findViewById(R.id.tv_hour)
        minuteText = view.findViewById(R.id.tv_minute)

        // Called again now that the wheels have been found, because the call made by the
        // clockBaseType setter above had no views to change.
        updateWheelVisibility()

        clockBaseWheel?.apply {
            setData(clockBaseWheelList)
            setTextSize(spToPx(18))
            setShowDivider(false)
            setDividerColorRes(R.color.alto_alpha_34)
            setNormalItemTextColorRes(R.color.indigo_900_alpha_75)
            setItemSpacing(0.5f, true)
            useWeight = false
            setTextMargin(20f, true)
            setCyclic(false)
            setVisibleItems(3)
            setDrawSelectedRect(true)
            setSelectedRectColor(ContextCompat.getColor(this.context, com.zenlero.nicebuild.android.nicebuild.R.color.indigo_50))
            // Only the second argument the wheel passes, the position, is forwarded, tagged 0 for
            // this wheel.
            setOnItemSelectedListener { _, position ->
                this@DataTimePickerView.onItemSelectedListener?.invoke(0, position)
            }
        }

        hourWheel?.apply {
            setData(hourWheelList)
            setTextSize(spToPx(18))
            setShowDivider(false)
            setDividerColorRes(R.color.alto_alpha_34)
            setNormalItemTextColorRes(R.color.indigo_900_alpha_75)
            setItemSpacing(0.5f, true)
            useWeight = false
            setTextMargin(20f, true)
            setCyclic(false)
            setVisibleItems(3)
            setDrawSelectedRect(true)
            setSelectedRectColor(ContextCompat.getColor(this.context, com.zenlero.nicebuild.android.nicebuild.R.color.indigo_50))
            setOnItemSelectedListener { _, position ->
                this@DataTimePickerView.onItemSelectedListener?.invoke(1, position)
            }
        }

        minuteWheel?.apply {
            setData(minuteWheelList)
            setTextSize(spToPx(18))
            setShowDivider(false)
            setDividerColorRes(R.color.alto_alpha_34)
            setNormalItemTextColorRes(R.color.indigo_900_alpha_75)
            setItemSpacing(0.5f, true)
            useWeight = false
            setTextMargin(20f, true)
            setCyclic(false)
            setVisibleItems(3)
            setDrawSelectedRect(true)
            setSelectedRectColor(ContextCompat.getColor(this.context, com.zenlero.nicebuild.android.nicebuild.R.color.indigo_50))
            setOnItemSelectedListener { _, position ->
                this@DataTimePickerView.onItemSelectedListener?.invoke(2, position)
            }
        }
        // The labels are set once from the styled attributes, so later changes to timeHour or
        // timeMin do not reach them.
        hourText?.text = timeHour
        minuteText?.text = timeMin
    }

    private fun updateWheelVisibility() {
        if (clockBaseType == 0) {
            // 12 小时制
            clockBaseWheel?.visibility = View.VISIBLE
            hourWheel?.visibility = View.VISIBLE
            minuteWheel?.visibility = View.VISIBLE
        } else {
            // 24 小时制
            clockBaseWheel?.visibility = View.GONE
            hourWheel?.visibility = View.VISIBLE
            minuteWheel?.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setOnItemSelectedListener(listener: (Int, Any) -> Unit) {
        onItemSelectedListener = listener
    }
}
