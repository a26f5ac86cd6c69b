/*
 * Bottom sheet for picking an hour from 0 to 4 and a minute from 0 to 59 on a two-wheel picker.
 * Callers set a starting time with setTime, and onStart copies it onto the wheels. Turning a wheel
 * writes the chosen value back into hour or minute. The cancel and save buttons both pass the
 * fragment to the same listener class.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.os.Bundle
import android.view.View
import app.audio.postUpdate
import app.dialog.listeners.SelectTimeClickListener
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentSelectTimeBinding
import ui.base.BaseBindingDialogFragment

class SelectTimeBottomSheetFragment :
    BaseBindingDialogFragment<FragmentSelectTimeBinding>(FragmentSelectTimeBinding::inflate, true) {
    @JvmField
    var hour: Int = 0
    @JvmField
    var minute: Int = 0
    @JvmField
    var onTimeSaved: ((Int, Int, Boolean) -> Unit)? = null
    @JvmField
    var onTimeChanged: ((Int, Int, Boolean) -> Unit)? = null
    @JvmField
    var selectedTotal = 1

    /**
     * This runs on every start, so the wheels show the stored hour and minute again each time the
     * sheet comes back.
     */
    override fun onStart() {
        super.onStart()
        binding.dtpRecordingTime.hourSelectedItemPositionByValue = hour
        binding.dtpRecordingTime.minuteSelectedItemPositionByValue = minute
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons use one listener class, told apart by 0 for cancel and 1 for save.
        binding.tvAlertCancel.setOnClickListener(SelectTimeClickListener(this, 0))
        binding.tvAlertSave.setOnClickListener(SelectTimeClickListener(this, 1))
        binding.dtpRecordingTime.hourWheelList = IntRange(0, 4)
                .toList()
        binding.dtpRecordingTime.minuteWheelList = IntRange(0, 59)
                .toList()
        // Only tags 1 (hour) and 2 (minute) are stored, and any other tag is ignored. The cast to
        // Int holds because both wheel lists are lists of Int.
        binding.dtpRecordingTime
            .setOnItemSelectedListener { selected: Int, data: Any ->
                when (selected) {
                    1 -> hour = data as Int
                    2 -> minute = data as Int
                }
            }
        binding.tvAlertCancel.postUpdate(dpToPx(30).toInt())
        binding.tvAlertSave.postUpdate(dpToPx(30).toInt())
    }

    fun setTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
        // The duration in minutes: 2 h 3 min gives 123, which the cancel's change check compares
        selectedTotal = hour * 60 + minute
    }
}
