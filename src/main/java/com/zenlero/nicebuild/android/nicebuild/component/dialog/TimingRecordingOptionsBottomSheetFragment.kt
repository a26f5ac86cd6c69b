/*
 * Shows a bottom-sheet dialog for choosing a date on a calendar view and a time on a picker with
 * AM/PM, hour and minute columns, plus a 12/24-hour switch. The public @JvmField fields hold the
 * chosen values; outside listeners get this fragment and read or change those fields.
 * onViewCreated wires the listeners. Each onStart then fills the picker from selectedDate, or from
 * getCalendarField when no date is set, applies clockType, shows the date, and resets
 * hashAccumulator. After that, every calendar, hour or minute change is folded into
 * hashAccumulator.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.base.BaseBindingDialogFragment
import ui.base.BottomSheetShowListener
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentTimingRecordingOptionsBinding
import app.audio.getCalendarField
import app.audio.postUpdate
import java.util.Calendar
import java.util.Date
import app.dialog.listeners.TimingRecordingCheckedListener
import app.dialog.listeners.TimingRecordingOptionsClickListener
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.utils.dpToPx

class TimingRecordingOptionsBottomSheetFragment :
    BaseBindingDialogFragment<FragmentTimingRecordingOptionsBinding>(
        FragmentTimingRecordingOptionsBinding::inflate,
        circleStyle = true
    ) {
    /**日期*/
    @JvmField
    var selectedDate: Date? = null

    /**
     * 0 means AM and 1 means PM; it is set by syncPickerWithSelection and by the picker's first
     * column.
     */
    @JvmField
    var amPmPosition: Int? = null
    @JvmField
    var selectedHour: Int? = null
    @JvmField
    var selectedMinute: Int? = null

    @JvmField
    var onTimeSelected: ((Date?, Int, Int, Int, Int, Int, Boolean) -> Unit)? =
        null

    @JvmField
    var onClockTypeChanged: ((Int) -> Unit)? = null

    /**
     * onStart treats only 0 as the 12-hour clock; any other value shows the 24-hour clock.
     */
    @JvmField
    var clockType: Int = 1 // 0=12小时制
    // 1 24小时制

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The safe call skips the show listener when no dialog exists; the listener is given this
        // fragment.
        getDialog()?.setOnShowListener(BottomSheetShowListener(this))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The picker is filled before the clock mode is applied, so the hour value is chosen with
        // the clockType the fragment holds at that moment.
        syncPickerWithSelection()
        if (clockType == 0) select12HourClock() else select24HourClock()
        binding.cvTimingRecording.setAlreadyChooseDate(selectedDate)
        // Resetting to 1 and folding in date, hour and minute gives a fresh starting value on
        // every start. Example: no date, hour 9, minute 0 gives 31 × 9 × 31 = 8649, because each
        // null or zero hash counts as 31.
        hashAccumulator = 1
        accumulateHash(selectedDate?.hashCode() ?: 0)
        accumulateHash(selectedHour?.hashCode() ?: 0)
        accumulateHash(selectedMinute?.hashCode() ?: 0)
    }

    fun syncPickerWithSelection() {
        selectedDate?.let { date ->
            val calendar = Calendar.getInstance().apply { time = date }
            // HOUR runs 0–11 and HOUR_OF_DAY runs 0–23.
            val hour12 = calendar.get(Calendar.HOUR)
            val hour24 = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val isAm = calendar.get(Calendar.HOUR_OF_DAY) < 12
            val isClock0 = clockType == 0
            binding.dtpRecordingTime.apply {
                // In 12-hour mode, HOUR 0 is shown as 12. Example: 00:15 shows 12:15 AM, and 13:40
                // shows hour 1 with PM (position 1).
                hourSelectedItemPositionByValue = if (isClock0) (if (hour12 == 0) 12 else hour12) else hour24
                minuteSelectedItemPositionByValue = minute
                baseSelectedItemPosition = if (isAm) 0 else 1
                val type = if (isClock0) "12小时制" else "24小时制"
                val h = if (isClock0) hour12 else hour24
                // These writes replace any earlier picker selection with the values taken from
                // selectedDate.
                amPmPosition = if (isAm) 0 else 1
                selectedHour = h
                selectedMinute = minute
                Logger2.i("之前选中的日期是 $type  $h h $minute m")
            }
        } ?: run {
            // With no selectedDate, the same fields come from getCalendarField, and hour12 goes to
            // the picker without the 0→12 mapping.
            val hour12 = getCalendarField(Calendar.HOUR)
            val hour24 = getCalendarField(Calendar.HOUR_OF_DAY)
            val minute = getCalendarField(Calendar.MINUTE)
            val isAm = getCalendarField(Calendar.HOUR_OF_DAY) < 12
            val isClock0 = clockType == 0
            binding.dtpRecordingTime.apply {
                hourSelectedItemPositionByValue = if (isClock0) hour12 else hour24
                minuteSelectedItemPositionByValue = minute
                baseSelectedItemPosition = if (isAm) 0 else 1
                val type = if (isClock0) "12小时制" else "24小时制"
                val h = if (isClock0) hour12 else hour24
                amPmPosition = if (isAm) 0 else 1
                selectedHour = h
                selectedMinute = minute
                Logger2.i("当前是 $type  $h h $minute m")
            }
        }
    }

    /**
     * The clock type, both radio buttons and the picker's base type are kept in step;
     * onClockTypeChanged is not called here.
     */
    fun select12HourClock() {
        clockType = 0
        binding.rb12Hour.isChecked = true
        binding.rb24Hour.isChecked = false
        binding.dtpRecordingTime.clockBaseType = clockType
    }

    fun select24HourClock() {
        clockType = 1
        binding.rb12Hour.isChecked = false
        binding.rb24Hour.isChecked = true
        binding.dtpRecordingTime.clockBaseType = clockType
    }

    @JvmField
    var hashAccumulator: Int = 1

    // Folds a hash code into hashAccumulator; a zero hash counts as 31
    fun accumulateHash(value: Int) {
        val v = if (value == 0) 31 else value
        hashAccumulator *= v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel uses code 0 and save uses code 1; both listeners get this fragment so they can
        // read the selection fields.
        binding.tvAlertCancel.setOnClickListener(
            TimingRecordingOptionsClickListener(this, 0)
        )
        binding.tvAlertSave.setOnClickListener(
            TimingRecordingOptionsClickListener(this, 1)
        )
        // A date picked on the calendar replaces selectedDate and is folded into the accumulator.
        binding.cvTimingRecording.setCalendarDateChangesListener { date ->
            selectedDate = date
            accumulateHash(date.hashCode())
        }
        binding.rgClock.setOnCheckedChangeListener(
            TimingRecordingCheckedListener(this)
        )

        binding.dtpRecordingTime.setOnItemSelectedListener { index, any ->
            when (index) {
                // This column sends the label text, which is compared with the localized AM
                // string; any other text counts as PM (1).
                0 -> {
                    val text = any as String
                    val amHash = AppProvider.getAppContext().getString(
                        R.string.myDevice_AM
                    )
                    amPmPosition = if (amHash == text) 0 else 1
                }

                // The hour and minute columns must send Int values, or the cast throws. Column
                // indexes other than 0–2 are ignored.
                1 -> {
                    val item = any as Int
                    selectedHour = item
                    accumulateHash(item.hashCode())
                }

                2 -> {
                    val item = any as Int
                    selectedMinute = item
                    accumulateHash(item.hashCode())
                }
            }
        }

        // Both buttons get 30dp, converted to pixels.
        binding.tvAlertCancel.postUpdate(dpToPx(30).toInt())
        binding.tvAlertSave.postUpdate(dpToPx(30).toInt())
    }
}
