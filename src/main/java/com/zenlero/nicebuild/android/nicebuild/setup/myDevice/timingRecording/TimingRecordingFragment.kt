/*
 * Lets the user schedule a timed recording by picking a start date and time, a duration and a
 * repeat cycle, or delete the current schedule. Three bottom sheets report picks through callbacks
 * that carry a step flag and an isSave flag. With no schedule yet, each pick is written straight
 * into startCalendar, durationSeconds or repeatCycle. With a schedule, picks either apply directly
 * or are staged in draftCalendar, pendingDuration or pendingRepeatCycle until showSaveDialog
 * commits them. Each outcome becomes an integer action code on actionSubject, handled by
 * TimingRecordingConsumer. The view model's state observers refill these fields and the rows, and
 * saveTimingRecording sends the committed values back.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.dialog.ConfigurationOptionsV2BottomSheetFragment
import com.zenlero.nicebuild.android.nicebuild.component.dialog.SelectTimeBottomSheetFragment
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TimingRecordingOptionsBottomSheetFragment
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentTimingRecordingBinding
import com.jakewharton.rxbinding3.view.clicks
import app.personalcenter.FragmentEventObserver
import app.audio.FileDateFormatter
import app.audio.goneView
import app.audio.showView
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import app.util2.observeDistinctProperty
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.utils.addToDisposables
import ui.fragment.timing.HiltViewBindingFragment
import ui.fragment.timing.RecordingViewAction
import ui.fragment.timing.TimingRecordingConsumer
import ui.fragment.timing.TimingState

class TimingRecordingFragment : HiltViewBindingFragment<FragmentTimingRecordingBinding>(
    FragmentTimingRecordingBinding::inflate
) {

    /**
     * Supplies the TimingState stream read in onViewCreated and receives StartRecording and
     * StopRecording.
     */
    val viewModel by viewModels<TimingRecordingViewModel>()

    /**
     * Committed start of the schedule. It is null when no schedule exists, and it is rebuilt from
     * the state's startTime, given in seconds, whenever that value changes.
     */
    @JvmField
    var startCalendar: Calendar? = null

    /**
     * Committed duration in seconds, sent by saveTimingRecording.
     */
    var durationSeconds: Long = 0

    /**
     * Carries the action codes from emitAction. It is subscribed only at the end of onViewCreated
     * and does not replay, so codes sent before that are lost.
     */
    val actionSubject = PublishSubject.create<Int>()

    /**
     * Duration in seconds staged by a step-0 edit while a schedule exists. It takes effect only
     * when the save dialog confirms with changeTime.
     */
    var pendingDuration: Long = 0

    /**
     * True when the state's startTime is non-zero. It switches the pick handlers from applying
     * values directly to the staged edit flow.
     */
    @JvmField
    var timingEnabled: Boolean = false

    /**
     * Whole hours of the state's duration, paired with mMinute for the duration row and the time
     * sheet.
     */
    @JvmField
    var durationHours: Long = 0
    /**
     * Minutes left after removing whole hours, so it stays in the range 0 to 59.
     */
    @JvmField
    var mMinute: Long = 0
    /**
     * Scratch calendar rebuilt on every start-time pick. Committing copies it, so the committed
     * start never shares this instance.
     */
    val draftCalendar: Calendar = Calendar.getInstance()

    /**
     * Stays -1 until the state delivers its repeat value.
     */
    @JvmField
    var repeatCycle: Int = -1    // 0不重复 1每天 2每周

    /**
     * Cycle position staged by a step-0 pick, copied into repeatCycle only by the save dialog.
     */
    var pendingRepeatCycle: Int = -1

    /**
     * This and the sheets and dialog below must be assigned before onViewCreated runs, because it
     * reads them straight away.
     */
    lateinit var mTipsButtonDialog: TipsButtonDialog
    lateinit var mConfigurationOptionsBottomSheetFragment: ConfigurationOptionsV2BottomSheetFragment
    lateinit var mTimingRecordingOptionsBottomSheetFragment: TimingRecordingOptionsBottomSheetFragment
    lateinit var mSelectTimeBottomSheetFragment: SelectTimeBottomSheetFragment
    lateinit var mTipsDialog: TipsDialog

    companion object {
        /**
         * Shared zero used for the step flag, the 12-hour clock marker, zero hours and minutes,
         * the no-repeat position and the empty startTime.
         */
        const val ZERO_VALUE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered first, so the view model follows the fragment's lifecycle before any state is
        // observed.
        addLifecycleObserver(viewModel)
        mTimingRecordingOptionsBottomSheetFragment.let {
            // Start-time pick. The step flag chooses between a direct apply and a staged edit, and
            // errors are shown only when step is non-zero.
            it.onTimeSelected = onTimeSelected@{ date, hourSystem, amPm, hour, minute, step, isSave ->
                if (date == null) {
                    if (step != ZERO_VALUE) {
                        showToast(getString(R.string.timedRecording_NotYetSelectedTheStartDateOhGoSetIt))
                    }
                    return@onTimeSelected
                }
                draftCalendar.time = date
                // 0 means 12-hour clock
                if (hourSystem == ZERO_VALUE) {
                    // Calendar.HOUR runs from 0 to 11, so 12 becomes 0. For example, 12 with PM
                    // gives 12:00 noon and 12 with AM gives midnight.
                    val hourInt = if (hour == 12) 0 else hour
                    draftCalendar.set(Calendar.AM_PM, amPm)
                    draftCalendar.set(Calendar.HOUR, hourInt)
                } else {
                    draftCalendar.set(Calendar.HOUR_OF_DAY, hour)
                }
                draftCalendar.set(
                    Calendar.YEAR,
                    draftCalendar.get(Calendar.YEAR)
                )
                draftCalendar.set(
                    Calendar.MONTH,
                    draftCalendar.get(Calendar.MONTH)
                )
                draftCalendar.set(
                    Calendar.DAY_OF_MONTH,
                    draftCalendar.get(Calendar.DAY_OF_MONTH)
                )
                // Seconds are zeroed so that the start falls on a whole minute.
                draftCalendar.set(Calendar.MINUTE, minute)
                draftCalendar.set(Calendar.SECOND, 0)
                // Editing an existing schedule: no-repeat starts in the past are rejected before
                // anything is staged or committed.
                if (timingEnabled) {
                    // The check uses the committed repeatCycle, not pendingRepeatCycle, so only a
                    // committed no-repeat cycle blocks a past time.
                    if (repeatCycle == 0 && draftCalendar.time.before(Date())) {
                        if (step != ZERO_VALUE) {
                            showSetupFailedDialog()
                        }
                        return@onTimeSelected
                    }
                    // In step 0 the start stays only in draftCalendar. The save dialog copies it
                    // later when changeDate is set.
                    if (step == ZERO_VALUE) {
                        if (isSave) {
                            emitAction(7)
                        } else {
                            emitAction(6)
                        }
                    } else {
                        // startCalendar now holds a copy of draftCalendar, so later
                        // picks through this callback leave it alone.
                        startCalendar = draftCalendar.clone() as Calendar
                        emitAction(5)
                    }
                } else {
                    // With no schedule yet, the pick is committed at once and the sheet closes. No
                    // past-time check applies here.
                    startCalendar = draftCalendar.clone() as Calendar
                    emitAction(3)
                    hideTimingRecordingOptionsSheet()
                }
            }
            // The chosen clock type is stored under a preferences key.
            it.onClockTypeChanged = { type ->
                PreferencesUtil.getInstance()
                    .putInt("timing_recording_hour_system_key", type)
            }
        }
        mSelectTimeBottomSheetFragment.let {
            // Clears any start left over from an unsaved draft, then takes the step-0 path. With a
            // zero duration this path returns without a toast.
            it.onTimeSaved = { hours, minutes, isSave ->
                if (!timingEnabled) {
                    startCalendar = null
                }
                handleDurationSelected(hours, minutes, ZERO_VALUE, isSave)
            }
            // Live change from the time sheet. Step 1 shows the minimum-duration toast and applies
            // values directly.
            it.onTimeChanged = { hours, minutes, isSave ->
                handleDurationSelected(hours, minutes, 1, isSave)
            }
        }
        mConfigurationOptionsBottomSheetFragment.let {
            // List order gives the positions 0, 1 and 2, which match the repeatCycle codes for no
            // repeat, daily and weekly.
            val recordingCycle = listOf(
                requireContext().getString(R.string.myDevice_Norepeat),
                requireContext().getString(R.string.myDevice_Daily),
                requireContext().getString(R.string.myDevice_Weekly)
            )
            it.titleRes = R.string.myDevice_Cycle
            it.items = recordingCycle
            it.visibleItems = recordingCycle.size
            // Cancel goes through step 0, so an existing schedule gets a staged change and a
            // possible save prompt.
            it.onCancelListener = { repeatTypePosition, isSave ->
                if (!timingEnabled) {
                    startCalendar = null
                }
                handleCycleSelected(repeatTypePosition, ZERO_VALUE, isSave)
            }
            it.onSaveListener = { repeatTypePosition, isSave ->
                handleCycleSelected(repeatTypePosition, 1, isSave)
            }
        }
        // Returns to myDeviceFragment and keeps it on the back stack.
        binding.apTimingRecording.setOnClickLeftIconListener {
            findNavController().popBackStack(R.id.myDeviceFragment, false)
        }
        // Asks for confirmation. Only the confirm button dispatches StopRecording, and the dialog
        // is never shown twice.
        binding.apTimingRecording.setOnClickRightTextListener {
            mTipsDialog.setTitleText(R.string.play_ConfirmDelete)
            mTipsDialog.setMessageText(R.string.timedRecording_OkToDeleteThisTimedRecording)
            mTipsDialog.setCancelText(R.string.recordSetting_Cancel)
            mTipsDialog.setSureText(R.string.voicefile_Delete)
            mTipsDialog.setSureColor(R.color.pink_300)
            mTipsDialog.sureCallback = {
                viewModel.onDispatch(RecordingViewAction.StopRecording)
            }
            if (!mTipsDialog.isShowing) {
                mTipsDialog.show()
            }
        }
        binding.tvTimingRecordingHint.text = getString(
            R.string.timedRecording_MakeSureTheDeviceIsInControlModeAndHasSufficientPowerAndCapacityBeforeTimedRecording
        ) + "\n" + getString(R.string.recordSetting_recordingFilePathToRemindRegularly)
        // The four controls feed TimingRecordingConsumer with the indices 0 to 3, after
        // rxClickHandler processes each click. Each subscription is added to disposables.
        binding.mbAddTimingRecording
            .clicks()
            .compose(rxClickHandler)
            .subscribe(TimingRecordingConsumer(this, 0))
            .addToDisposables(disposables)
        binding.ssbStartDateRecordingTime
            .clicks()
            .compose(rxClickHandler)
            .subscribe(TimingRecordingConsumer(this, 1))
            .addToDisposables(disposables)
        binding.ssbRecordingTime
            .clicks()
            .compose(rxClickHandler)
            .subscribe(TimingRecordingConsumer(this, 2))
            .addToDisposables(disposables)
        binding.ssbCycle
            .clicks()
            .compose(rxClickHandler)
            .subscribe(TimingRecordingConsumer(this, 3))
            .addToDisposables(disposables)
        val stateObservable = viewModel.state
        stateObservable.observeDistinctProperty(viewLifecycleOwner, TimingState::loading) { isLoading ->
            if (isLoading) {
                resetLoading()
            } else {
                hideLoading()
            }
        }
        // A startTime of 0 means no schedule, which shows the add section and clears the delete
        // text. Any other value is in seconds and is multiplied by 1000 before formatting.
        stateObservable.observeDistinctProperty(viewLifecycleOwner, TimingState::startTime) { time ->
            timingEnabled = time != ZERO_VALUE.toLong()
            if (timingEnabled) {
                val showDate = FileDateFormatter.getInstance().run {
                    dotAmPmFormat.timeZone = TimeZone.getDefault()
                    dotFormat.format(time * 1000L)
                }
                binding.contentAddTimingRecording.goneView()
                binding.mcDeviceTimingRecordingButton.showView()
                binding.ssbStartDateRecordingTime.setStateInfo(showDate)
                binding.apTimingRecording.setRightText(getString(R.string.voicefile_Delete))
                binding.apTimingRecording.setRightTextColor(ContextCompat.getColor(requireContext(), R.color.pink_300))
                // Rebuilt from state, which replaces any start picked earlier in this fragment.
                startCalendar = Calendar.getInstance()
                startCalendar?.time = Date(time * 1000L)
            } else {
                binding.contentAddTimingRecording.showView()
                binding.mcDeviceTimingRecordingButton.goneView()
                binding.apTimingRecording.setRightText("")
                startCalendar = null
            }
        }
        stateObservable.observeDistinctProperty(viewLifecycleOwner, TimingState::duration) { duration ->
            durationSeconds = duration
            durationHours = TimeUnit.SECONDS.toHours(duration)
            // Minutes left after whole hours. For example, 5400 s gives durationHours 1 and
            // mMinute 90 − 60 = 30.
            mMinute = TimeUnit.SECONDS.toMinutes(duration) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(duration))
            binding.ssbRecordingTime.setStateInfo(
                getString(
                    R.string.Android_myDevice_HoursMinutes,
                    durationHours,
                    mMinute
                )
            )
            // Sets the time sheet to the committed duration, so it opens on the current value.
            mSelectTimeBottomSheetFragment.setTime(durationHours.toInt(), mMinute.toInt())
        }
        stateObservable.observeDistinctProperty(viewLifecycleOwner, TimingState::repeat) { repeat ->
            repeatCycle = repeat
            // Any value other than 1 or 2, including -1, is shown as no repeat.
            val repeatRes = when (repeat) {
                1 -> R.string.myDevice_Daily
                2 -> R.string.myDevice_Weekly
                else -> R.string.myDevice_Norepeat
            }
            binding.ssbCycle.setStateInfo(repeatRes)
        }
        // One-off events from the view model go to FragmentEventObserver.
        viewModel.events.observe(viewLifecycleOwner, FragmentEventObserver(this))
        // Index 4 marks codes coming from emitAction rather than from clicks.
        actionSubject.subscribe(TimingRecordingConsumer(this, 4)).addToDisposables(disposables)
    }

    /**
     * Only entry point for actionSubject. It delivers synchronously to subscribers that are
     * already attached.
     */
    fun emitAction(action: Int) {
        actionSubject.onNext(action)
    }

    /**
     * Converts a picked duration to seconds, then applies it directly or stages it, depending on
     * timingEnabled and step.
     */
    private fun handleDurationSelected(
        hours: Int,
        minutes: Int,
        step: Int,
        isSave: Boolean
    ) {
        // A zero duration is rejected before any field changes. Only a non-zero step shows the
        // toast.
        if (hours == ZERO_VALUE && minutes == ZERO_VALUE) {
            if (step != ZERO_VALUE) {
                showToast(getString(R.string.timedRecording_RecordTimeNoLessThanMinute))
            }
            return
        }
        // For example, 1 h 30 min gives 3600 + 1800 = 5400 seconds.
        val totalSeconds = hours * 60 * 60 + minutes * 60
        if (timingEnabled) {
            // Step 0 stages the value and uses codes 8 and 6. Step 1 writes durationSeconds
            // directly and uses code 5.
            if (step == ZERO_VALUE) {
                pendingDuration = totalSeconds.toLong()
                if (isSave) {
                    emitAction(8)
                } else {
                    emitAction(6)
                }
            } else {
                durationSeconds = totalSeconds.toLong()
                emitAction(5)
            }
            return
        }
        // With no schedule yet, the duration is committed directly and the sheet closes.
        durationSeconds = totalSeconds.toLong()
        emitAction(4)
        hideSelectTimeSheet()
    }

    /**
     * Applies or stages a repeat-cycle position. It does not check timingEnabled, so the step
     * alone chooses the path.
     */
    private fun handleCycleSelected(
        repeatTypePosition: Int,
        step: Int,
        isSave: Boolean
    ) {
        val currentDate = Date()
        Logger2.log("selectCalenda " + startCalendar?.time?.time + " currentDate " + currentDate.time)
        if (repeatTypePosition == ZERO_VALUE) {
            // A null startCalendar counts as not in the past, so the check passes.
            val isPastStart = startCalendar?.time?.before(currentDate) == true
            if (isPastStart) {
                if (step != ZERO_VALUE) {
                    showSetupFailedDialog()
                }
                return
            }
        }
        // Step 0 stages the position after emitting 9 or 6. Any other step commits it directly and
        // emits 5.
        if (step == ZERO_VALUE) {
            if (isSave) {
                emitAction(9)
            } else {
                emitAction(6)
            }
            pendingRepeatCycle = repeatTypePosition
        } else {
            repeatCycle = repeatTypePosition
            emitAction(5)
        }
    }

    /**
     * Requires startCalendar to be set, because the !! throws when it is null. It sends the start
     * in milliseconds, the duration in seconds and the cycle code.
     */
    fun saveTimingRecording() {
        viewModel.onDispatch(
            RecordingViewAction.StartRecording(
                startCalendar!!.timeInMillis,
                durationSeconds,
                repeatCycle
            )
        )
    }

    /**
     * Closes every sheet and dialog that is open. Each hide call already checks whether its sheet
     * is showing.
     */
    fun dismissAllSheets() {
        hideTimingRecordingOptionsSheet()
        hideSelectTimeSheet()
        hideConfigurationOptionsSheet()
        if (mTipsDialog.isShowing) {
            mTipsDialog.dismiss()
        }
        if (mTipsButtonDialog.isShowing) {
            mTipsButtonDialog.dismiss()
        }
    }

    /**
     * The flags choose which staged values are committed on confirm. Fields whose flag is false
     * keep their committed values.
     */
    fun showSaveDialog(
        changeDate: Boolean,
        changeTime: Boolean,
        changeCycle: Boolean
    ) {
        mTipsDialog.setTitleText(R.string.timedRecording_DoesItNeedToBeSaved)
        mTipsDialog.setMessageText(R.string.timedRecording_TheSettingsHaveBeenChangedDoINeedToSaveThem)
        mTipsDialog.setCancelText(R.string.recordSetting_Cancel)
        mTipsDialog.setSureText(R.string.recordSetting_Save)
        mTipsDialog.setSureColor(R.color.blue_a400)
        // Cancel only closes the sheets. The staged values are kept, but the committed fields stay
        // untouched.
        mTipsDialog.cancelCallback = {
            hideTimingRecordingOptionsSheet()
            hideSelectTimeSheet()
            hideConfigurationOptionsSheet()
        }
        // The staged values are committed before saveTimingRecording, so the save sends the merged
        // values.
        mTipsDialog.sureCallback = {
            if (changeDate) {
                startCalendar = draftCalendar.clone() as Calendar
            }
            if (changeTime) {
                durationSeconds = pendingDuration
            }
            if (changeCycle) {
                repeatCycle = pendingRepeatCycle
            }
            hideTimingRecordingOptionsSheet()
            hideSelectTimeSheet()
            hideConfigurationOptionsSheet()
            saveTimingRecording()
        }
        if (!mTipsDialog.isShowing) {
            mTipsDialog.show()
        }
    }

    /**
     * Shown when a no-repeat start lies in the past. The confirm button only closes it, because
     * its listener is empty.
     */
    fun showSetupFailedDialog() {
        mTipsButtonDialog.setTitleText(R.string.timedRecording_SetupFailed)
        mTipsButtonDialog.setIconResource(R.drawable.ic_img_notice_shutdown)
        mTipsButtonDialog.setMessageText(R.string.timedRecording_TimeRecordingCanotChoosePastTimePleaseChooseAgainCycleChangeStartDateTime)
        mTipsButtonDialog.setButtonText(R.string.voicefile_GotIt)
        mTipsButtonDialog.setOnConfirmListener {
        }
        if (!mTipsButtonDialog.isShowing) {
            mTipsButtonDialog.show()
        }
    }

    /**
     * These hide helpers are safe to call when the sheet is not showing, because they dismiss only
     * a visible sheet.
     */
    fun hideSelectTimeSheet() {
        if (mSelectTimeBottomSheetFragment.isDialogShowing) {
            mSelectTimeBottomSheetFragment.dismiss()
        }
    }

    fun hideTimingRecordingOptionsSheet() {
        if (mTimingRecordingOptionsBottomSheetFragment.isDialogShowing) {
            mTimingRecordingOptionsBottomSheetFragment.dismiss()
        }
    }

    fun hideConfigurationOptionsSheet() {
        if (mConfigurationOptionsBottomSheetFragment.isDialogShowing) {
            mConfigurationOptionsBottomSheetFragment.dismiss()
        }
    }
}
