/*
 * Shows one month as a RecyclerView grid of DayItem entries, padded with days from the
 * neighbouring months so the grid starts on a Monday and ends on a Sunday. setupData builds the
 * list from a reference date and submits it to DayAdapter. The prev and next buttons and
 * horizontal swipes all move selectedDay, which holds the first day of the shown month, by one
 * month and rebuild the list. setupData appends to the shared days field, so every caller must
 * clear it first. Day taps reach the adapter's daySelectedListener, which refreshes visible
 * holders and passes the date on to the listener set through setCalendarDateChangesListener.
 */
package com.zenlero.nicebuild.android.nicebuild.component.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import calendar.DayAdapter
import calendar.DayListBuilder as DayDiffCallback
import calendar.DayItem
import com.zenlero.nicebuild.android.nicebuild.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/** 日历视图控件 */
class CalendarView : FrameLayout {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    private var selectedDay: DayItem? = null
    private var dateChangeListener: ((Date) -> Unit)? = null
    private var prevButton: AppCompatImageButton? = null
    private var nextButton: AppCompatImageButton? = null
    private var timeTextView: AppCompatTextView? = null
    private var dayList: RecyclerView? = null
    private var adapter: DayAdapter? = null

    /**
     * Property initializers, including days and dateFormat declared further down, run before this
     * body, so setupData can use them here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        val view = LayoutInflater.from(context).inflate(R.layout.widget_calendar, this)
        prevButton = view.findViewById(R.id.ib_left)
        nextButton = view.findViewById(R.id.ib_right)
        timeTextView = view.findViewById(R.id.tv_calendar_time)

        dayList = view.findViewById(R.id.list_date)

        val adapter = DayAdapter(DayDiffCallback())

        this@CalendarView.adapter = adapter
        dayList?.adapter = adapter

        // Receives the tapped position and its date. Only holders that are currently laid out are
        // found; the rest come back null and are skipped.
        this@CalendarView.adapter?.daySelectedListener = { position, date ->
            val currentList = this@CalendarView.adapter?.currentList
            val size = currentList?.size ?: 0
            // 刷新每个可见日视图的选中状态
            for (index in 0..size) {
                val holder = dayList?.findViewHolderForLayoutPosition(index) as? DayAdapter.DayViewHolder
                if (holder != null) {
                    holder.bindSelection(index == position, holder.layoutPosition)
                }
            }
            date?.let { dateChangeListener?.invoke(it) }
        }
        setupData(null)
        prevButton?.setOnClickListener {
            showPreviousMonth()
        }
        nextButton?.setOnClickListener {
            showNextMonth()
        }
    }

    /** 设置日历显示的当前时间
     * @param time 显示的时间文字
     */
    private fun setupCurrentTime(time: String) {
        timeTextView?.text = time
    }

    /** 按当月初始化数据
     * @param date 作为参照月份的日期, 为空时使用当前时间
     */
    private fun setupData(date: DayItem?) {
        // 获取当前时间与当前月的最大天数
        val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.time = date.date
        }
        // dayCount is the length of the reference month, for example 29 for February 2024. One
        // DayItem is appended per day, starting from the 1st.
        val dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // 直接设置之后的时间只需要加1
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        repeat(dayCount) {
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            this@CalendarView.days.add(DayItem(day = day.toString(), date = calendar.time))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Index 0 is the 1st of the month only because days is empty on entry. This selectedDay
        // drives the header and month stepping.
        this@CalendarView.selectedDay = this@CalendarView.days[0]

        // 时间补全, 当左侧没有空缺时不做操作
        val firstEmptyDays = mutableListOf<DayItem>()
        val firstTimestamp = this@CalendarView.days[0].date
        val electedDay = Calendar.getInstance()
        electedDay.time = firstTimestamp
        electedDay.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfWeek = electedDay.get(Calendar.DAY_OF_WEEK)
        firstEmptyDays.apply {
            // Turns Calendar.DAY_OF_WEEK into the number of leading days for a Monday-first week:
            // Monday 0, Sunday 6, otherwise the value minus 2. A month starting on Wednesday (4)
            // gets 2 leading days.
            val first = if (firstDayOfWeek == Calendar.MONDAY) {
                0
            } else {
                if (firstDayOfWeek == Calendar.SUNDAY) {
                    6
                } else {
                    firstDayOfWeek - 2
                }
            }
            repeat(first) {
                val item = DayItem(1, weekdayName(it))
                electedDay.add(Calendar.DAY_OF_MONTH, -1)
                item.day = electedDay.get(Calendar.DAY_OF_MONTH).toString()
                item.date = electedDay.time
                // Each earlier day is inserted at index 0, so stepping backwards still leaves the
                // padding in ascending date order.
                this.add(0, item)
            }
        }

        val lastEmptyDays = mutableListOf<DayItem>()
        val lastTimestamp = this@CalendarView.days[0].date
        val lastDay = Calendar.getInstance()
        lastDay.time = lastTimestamp
        lastDay.add(Calendar.MONTH, 1)
        // Day 0 of the next month rolls back to the last day of the reference month.
        lastDay.set(Calendar.DAY_OF_MONTH, 0)
        val lastDayOfWeek = lastDay.get(Calendar.DAY_OF_WEEK)
        lastEmptyDays.apply {
            if (lastDayOfWeek != Calendar.SUNDAY) {
                // Trailing days fill the week out to Sunday: a month ending on Thursday (5) gets 8
                // - 5 = 3 days, Friday to Sunday. A month ending on Sunday gets none.
                val last = 8 - lastDayOfWeek
                repeat(last) {
                    val add = DayItem(2, weekdayName(it + 1))
                    lastDay.add(Calendar.DAY_OF_MONTH, 1)
                    val day = lastDay.get(Calendar.DAY_OF_MONTH).toString()
                    add.day = day
                    add.date = lastDay.time
                    this.add(add)
                }
            }
        }

        val days = mutableListOf<DayItem>()
        if (firstEmptyDays.isNotEmpty()) {
            days.addAll(firstEmptyDays)
        }
        if (this@CalendarView.days.isNotEmpty()) {
            days.addAll(this@CalendarView.days)
        }
        if (lastEmptyDays.isNotEmpty()) {
            days.addAll(lastEmptyDays)
        }
        // The field is replaced with the padded list so it matches what the adapter shows; the
        // adapter receives the local list, which is a separate object.
        this@CalendarView.days.clear()
        this@CalendarView.days.addAll(days)

        adapter?.submitList(days)

        // The header shows selectedDay's month in "MMM yyyy" form, using the default locale.
        val time = dateFormat.format(this@CalendarView.selectedDay?.date)
        setupCurrentTime(time)
    }

    /** 显示上一个月面板 */
    fun showPreviousMonth() {
        val currentDate = dateFormat.format(selectedDay?.date)
        val calendar = Calendar.getInstance()
        // selectedDay is the 1st of the shown month, so subtracting a month lands on the 1st of
        // the previous month and never skips a short month.
        calendar.time = selectedDay?.date
        calendar.add(Calendar.MONTH, -1)
        val day = DayItem().apply {
            date = calendar.time
        }
        // Cleared here because setupData appends to days and reads index 0 as the month's first
        // day.
        this.days.clear()
        setupData(day)
    }

    /** 显示下一个月面板 */
    fun showNextMonth() {
        val currentDate = dateFormat.format(selectedDay?.date)
        val calendar = Calendar.getInstance()
        calendar.time = selectedDay?.date
        // Same as the previous-month path, but moving forward one month.
        calendar.add(Calendar.MONTH, 1)
        val day = DayItem().apply {
            date = calendar.time
        }
        this.days.clear()
        setupData(day)
    }

    private var touchSlop: Int = 0
    private var downX: Float = 0f
    private var downY: Float = 0f
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                val currentX = ev.x
                val currentY = ev.y
                val dX = downX - currentX
                val dx = currentX - downX
                val absY = abs(downY - currentY)
                // 该方法可以避免因Vertical事件干扰造成的误触
                if (dx > absY && dx > touchSlop) {
                    showPreviousMonth()
                }
                if (dX > absY && dX > touchSlop) {
                    showNextMonth()
                }
            }
        }
        // The event is always passed on, so buttons and day cells still get their touches after
        // the swipe check.
        return super.dispatchTouchEvent(ev)
    }

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("MMM yyyy")

    private val days = mutableListOf<DayItem>()

    /**
     * 设置[CalendarView]控件已经选择的日期
     *
     * @param date 初始日期(与当天不一定为同一天)
     */
    fun setAlreadyChooseDate(date: Date?) {
        // Passed straight to the adapter; the view keeps no copy of its own.
        adapter?.selectedDate = date
    }

    /**
     * 当用户选择时间之后的监听事件
     * @param listener 带有呈现新日期的参数的方法
     */
    fun setCalendarDateChangesListener(listener: (Date) -> Unit) {
        dateChangeListener = listener
    }

    /**
     * 根据索引返回星期名称
     * @param index 星期索引, 1 为星期日, 7 为星期六
     * @return 该索引对应的星期
     */
    fun weekdayName(index: Int): String {
        // Indices follow Calendar.DAY_OF_WEEK, from Sunday 1 to Saturday 7; any other index
        // returns a fallback string.
        val week = when (index) {
            1 -> "星期日"
            2 -> "星期一"
            3 -> "星期二"
            4 -> "星期三"
            5 -> "星期四"
            6 -> "星期五"
            7 -> "星期六"
            else -> "超出范围"
        }
        return week
    }
}
