/*
 * Drives the recording screen: it shows live status, elapsed and remaining time, battery, location
 * and a waveform, and sends button clicks to event consumers. Nearly all updates come from the
 * view model's view state, where each property has its own observer that rewrites only the widgets
 * it owns. Several observers read the shared RecorderManager singleton at the moment they fire, so
 * the same state value can render differently depending on whether the recorder is recording,
 * paused or connected. Battery level and charging state are sent through two subjects and merged
 * into one stream. A floating button window is created when the view is built and dismissed by the
 * same tag when the view is destroyed.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionalButtonDialog
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentRecordingBinding
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.jakewharton.rxbinding3.view.clicks
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint
import app.utils.addToDisposables
import app.audio.FileDateFormatter
import app.audio.NoOpPermissionDenied
import app.audio.RationaleDialogHandler
import app.audio.formatHms
import app.audio.goneView
import app.audio.isRecorderIdleScene
import app.audio.showView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.util2.observeDistinctProperty
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.recording.HiltRecordingFragmentBase
import app.recording.RecordingEvent
import app.recording.RecordingEventConsumer
import app.recording.RecordingFragmentArgs
import app.recording.RecordingObserver
import app.recording.RecordingViewState
import ui.state.SealedState
import app.callbacks.NavigationHelper
import schedulers.SchedulerProvider

@AndroidEntryPoint
class RecordingFragment : HiltRecordingFragmentBase<FragmentRecordingBinding>(
    FragmentRecordingBinding::inflate
) {

    /**
     * Supplies the UI scheduler that the merged battery and charging stream is observed on.
     */
    @Inject
    lateinit var mSchedulerProvider: SchedulerProvider

    val viewModel: RecordingViewModel by viewModels()

    private val args: RecordingFragmentArgs by navArgs()

    /**
     * Holds the last value delivered by the recordingStatus observer; it starts as Idle until the
     * first emission.
     */
    var currentStatus: SealedState = SealedState.Idle

    @Inject
    lateinit var mTipsOptionalButtonDialog: TipsOptionalButtonDialog

    @Inject
    lateinit var mTipsButtonDialog: TipsButtonDialog

    /**
     * PublishSubjects do not replay, so the merged stream only sees values emitted after it
     * subscribes at the end of onViewCreated.
     */
    private val batterySubject = PublishSubject.create<Int>()
    private val chargingSubject = PublishSubject.create<Boolean>()

    /**
     * Holds the latest duration in milliseconds, so a recordStatus change can redraw the remaining
     * time without waiting for a new duration emission.
     */
    private var recordingDuration = 0L

    /**
     * Writes go through safe calls, so they are skipped while this is null.
     */
    var floatButton: AppCompatImageButton? = null

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Computed again on every read, so it follows the current scene rather than a cached
         * value.
         */
        private val isMusicRecording: Boolean
            get() = isRecorderIdleScene()

        /**
         * These helpers are declared in the companion but take the fragment as receiver, so they
         * act on the instance they are called on.
         */
        private fun RecordingFragment.setFloatButtonSelected(selected: Boolean) {
            floatButton?.isSelected = selected
        }

        private fun RecordingFragment.setSaveButtonSelected(selected: Boolean) {
            binding.ibSave.isSelected = selected
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the device keys are in control, the user is warned as soon as the fragment is
        // created, before any view exists.
        if (keyState){
            showCenterToast(getString(R.string.record_RecordingActivelyOpenedByTheDeviceAPPDoesNotSupportRecordingControl))
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The tag must match the one passed to setTag in onViewCreated, or the floating window
        // would outlive this view.
        EasyFloat.dismiss("recording_float_indicated_weight", false)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the mode icon on each resume, so a change made on another screen shows when
        // the user comes back here.
        updateRecordingModeIcon()
    }

    override fun onStart() {
        super.onStart()
        // Posts RecordingStopped unless recovery is not requested and the recorder is neither
        // recording nor paused. For example, with needRecoverDbData false and an idle recorder,
        // nothing is posted.
        if (!args.needRecoverDbData) {
            if (!RecorderManager.getInstance().isRecording() &&
                !RecorderManager.getInstance().isRecordingPaused()) {
                return
            }
        }

        viewModel.handleEvent(RecordingEvent.RecordingStopped)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addLifecycleObserver(viewModel)
        val appContext = requireActivity()

        // The floating window belongs to the current activity only, can be dragged, and settles to
        // a horizontal side once released.
        EasyFloat.with(appContext)
            // 悬浮窗交互事件
            .setLayout(R.layout.float_indicated_weight, RecordingEventConsumer(this@RecordingFragment, 4))
            .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setTag("recording_float_indicated_weight")
            .setDragEnable(true)
            .hasEditText(false)
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL, 0, 0)
            .setLayoutChangedGravity(Gravity.END)
            .setMatchParent(widthMatch = false, heightMatch = false)
            .setAnimator(DefaultAnimator())
            .registerCallback { }
            .show()

        // A zero timestamp means there is no earlier start time, so the waveform keeps its own
        // start.
        if (RecorderManager.getInstance().getLastTimeStamp() != 0L) {
            binding.pwlAmplitudeRecord.setCurrentStartTime(RecorderManager.getInstance().getLastTimeStamp())
        }
        updateRecordingTimeVisibility()

        binding.apRecording.setOnClickLeftIconListener {
            // Passing false keeps homeFragment on the back stack and pops only the screens above
            // it.
            findNavController().popBackStack(R.id.homeFragment, false)
        }

        binding.apRecording.setOnClickRightIconListener {
            findNavController().navigate(
                ActionOnlyNavDirections(R.id.action_recordingFragment_to_recorderSettingsFragment)
            )
        }

        // 是否显示定位信息
        val useLocationServices = PreferencesUtil.getInstance()
            .getBoolean("recording_location_info_key")
        // INVISIBLE keeps the row's space in the layout when location is off, so the widgets below
        // do not shift.
        if (useLocationServices) {
            binding.tvPositing.visibility = View.VISIBLE
        } else {
            binding.tvPositing.visibility = View.INVISIBLE
        }

        binding.pwlAmplitudeRecord.setEnableTouchSlide(false)

        // Each click stream passes through rxClickHandler first, and its subscription is kept in
        // disposables so it can be released with the fragment.
        binding.ibRecordStart.clicks()
            .compose(rxClickHandler)
            .subscribe(RecordingEventConsumer(this, 0))
            .addToDisposables(disposables)

        binding.ibPlayerPointAdd.clicks()
            .compose(rxClickHandler)
            .subscribe(RecordingEventConsumer(this, 1))
            .addToDisposables(disposables)

        binding.ibSave.clicks()
            .compose(rxClickHandler)
            .subscribe(RecordingEventConsumer(this, 2))
            .addToDisposables(disposables)

        updateRecordingModeIcon()

        val recordingLiveData = viewModel.viewState
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::duration) { duration ->
            Logger2.debug("duration $duration")
            recordingDuration = duration
            // The remaining-time text changes only while a recording is active or paused.
            // Milliseconds are cut down to whole hours, so 5,400,000 ms shows as 1.
            if (RecorderManager.getInstance().isRecording() ||
                RecorderManager.getInstance().isRecordingPaused()) {
                binding.tvMaxRecordingMinuter.text = getString(R.string.Android_myDevice_RemainingRecordableTimeHours, TimeUnit.MILLISECONDS.toHours(duration).toString())
            }
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::progress) { progress ->
            Logger2.info("当前录制的时间 $progress")
            // An empty progress string shows a placeholder instead of a blank field.
            if (progress.isEmpty()) {
                binding.tvRecordingTime.text = "- -"
            } else {
                binding.tvRecordingTime.text = progress
            }
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::time) { time ->
            Logger2.debug("当前时间 $time")
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::recordingStatus) { recordingStatus ->
            Logger2.debug("RecordingStatus $recordingStatus")
            currentStatus = recordingStatus
            // While the device keys are in control, only the disabled icon is set and the state
            // label keeps its old text.
            if (keyState) {
                // 设备按键控制时按钮置灰
                if (keyState) {
                    binding.ibRecordStart.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.mipmap.ic_record_play_blue_disable)
                    )
                }
            } else {
                binding.ibRecordStart.setImageDrawable(
                    if (recordingStatus != SealedState.Idle && recordingStatus != SealedState.Other) {
                        ContextCompat.getDrawable(requireContext(), R.mipmap.ic_record_pause_blue)
                    } else {
                        ContextCompat.getDrawable(requireContext(), R.mipmap.ic_record_play_blue)
                    }
                )
                binding.tvRecordState.text = when (recordingStatus) {
                    SealedState.Idle -> getString(R.string.record_StartRecording)
                    SealedState.Other -> getString(R.string.record_RestoreRecording)
                    else -> getString(R.string.record_Pause)
                }
            }
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::standardWeight) { standardWeight ->
            Logger2.debug("标重 $standardWeight")
            // Zero is treated as no value; any other weight is appended to the waveform's point
            // list.
            if (standardWeight != 0L) {
                binding.pwlAmplitudeRecord.pointList.add(standardWeight)
            }
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::street) { street ->
            binding.tvPositing.text = street
        }
        // This title can be replaced by the sessionId observer below; whichever one fires last
        // decides the title.
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::fileName) { fileName ->
            binding.apRecording.setTitle(fileName)
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::electricity) { electricity ->
            Logger2.debug("当前电池电量 $electricity")
            batterySubject.onNext(electricity)
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::isCharging) { isCharging ->
            Logger2.debug("当前充电状态 $isCharging")
            chargingSubject.onNext(isCharging)
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::recordStatus) { recordStatus ->
            Logger2.debug("RecordStatus $recordStatus keyState $keyState")
                // Each status change refreshes which of the time and note views is visible, since
                // the idle scene can change along with it.
                updateRecordingTimeVisibility()
                when (recordStatus) {
                    RecordStatus.INSTANDBY -> {
                        // In standby, the connection state decides between the standby text with
                        // amber and the offline text.
                        if (RecorderManager.getInstance().isConnected()){
                            binding.tvRecordStateDescribe.text = getString(R.string.record_InStandby)
                            binding.sbvRecordState.color = ContextCompat.getColor(requireContext(), R.color.amber_600)
                        }else {
                            binding.tvRecordStateDescribe.text = getString(R.string.myDevice_HaveBeenOffline)
                            binding.sbvRecordState.color = ContextCompat.getColor(requireContext(), R.color.deep_purple_50)
                        }
                        // With no recording running there is no remaining time, so the hours field
                        // shows a placeholder.
                        binding.tvMaxRecordingMinuter.text = getString(R.string.Android_myDevice_RemainingRecordableTimeHours, "- -")
                        //停止录制
                        setSaveButtonSelected( false)
                        setFloatButtonSelected( false)
                        binding.ivStatusMusicRecording.visibility = View.GONE
                    }
                    RecordStatus.RECORDING -> {
                        binding.tvMaxRecordingMinuter.text =
                            getString(R.string.Android_myDevice_RemainingRecordableTimeHours, TimeUnit.MILLISECONDS.toHours(recordingDuration).toString())
                        binding.tvRecordStateDescribe.text = getString(if (
                            isMusicRecording){
                                R.string.record_MusicRecordingInProgress
                            }else{
                                R.string.record_InRecording
                            })
                        binding.sbvRecordState.color = ContextCompat.getColor(requireContext(), R.color.teal_a700)
                        // The save button is selected only when the app controls the device, not
                        // the device keys.
                        binding.ibSave.isSelected = !keyState
                        // The floating button is selected only when the app controls the device
                        // and the scene is not a music recording.
                        floatButton?.isSelected = !keyState && !isMusicRecording
                        binding.ivStatusMusicRecording.visibility = if (!isMusicRecording) View.GONE else View.VISIBLE
                    }
                    RecordStatus.PAUSING -> {
                        binding.tvRecordStateDescribe.text = getString(if (
                            isMusicRecording){
                            R.string.record_MusicIsPaused
                        }else{
                            R.string.record_InPause
                        })
                        binding.sbvRecordState.color = ContextCompat.getColor(requireContext(), R.color.teal_a700)
                        binding.tvMaxRecordingMinuter.text =
                            getString(R.string.Android_myDevice_RemainingRecordableTimeHours, TimeUnit.MILLISECONDS.toHours(recordingDuration).toString())
                        binding.ibSave.isSelected = !keyState
                        // When paused, the save button stays selected if the app has control, but
                        // the floating button is cleared.
                        setFloatButtonSelected( false)
                        binding.ivStatusMusicRecording.visibility = if (!isMusicRecording) View.GONE else View.VISIBLE
                    }
                    else -> Unit
                }
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::isSignalLightsOpen) { isSignalLightsOpen ->
            binding.ivLightingEffect.isSelected = isSignalLightsOpen
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner,  RecordingViewState::sessionId) { sessionId ->
            if (sessionId > 0) {
                Logger2.debug("sessionId $sessionId")
                binding.apRecording.setTitle(FileDateFormatter.getInstance().formatDefaultDate(sessionId))
            }
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::dbList) {rescuePointList ->
            Logger2.debug("恢复的分贝列表大小 ${rescuePointList.size}")
            if (rescuePointList.isNotEmpty()) {
                // The recovered list replaces the waveform data; postInvalidate then asks for a
                // redraw.
                binding.pwlAmplitudeRecord.waveData.clear()
                binding.pwlAmplitudeRecord.appendWaveData(rescuePointList.toMutableList())

                binding.pwlAmplitudeRecord.postInvalidate()
                val size = rescuePointList.size
                    // The paused time is rebuilt here only when the recorder is paused. With no
                    // last timestamp, each recovered point counts as one second. For example, size
                    // 3725 gives 1 hour, 125/60 = 2 minutes and 3725 % 60 = 5 seconds, shown as
                    // "01:02:05".
                    if (RecorderManager.getInstance().isRecordingPaused() && (RecorderManager.getInstance().getLastTimeStamp() == 0L)) {
                        val m = 60L
                        val h = m*60

                        val hours = size / h
                        val minutes = (size % h) / m
                        val seconds = size % m

                        //累计暂停时间
                        val pauseHours = if (hours < 10L) "0$hours" else {
                            hours.toString()
                        }

                        // Minutes are padded to two digits and hold only the minutes within
                        // the hour.
                        val pauseMinutes = if (minutes < 10L) "0$minutes"
                        else {
                            minutes.toString()}


                        val pauseSeconds = if (seconds < 10L) "0$seconds" else {
                            seconds.toString()
                        }
                        val currentPauseProgress = "$pauseHours:$pauseMinutes:$pauseSeconds"
                        Logger2.info("currentPauseProgress $currentPauseProgress")
                        binding.tvRecordingTime.text = currentPauseProgress
                    } else if (RecorderManager.getInstance().isRecordingPaused() && RecorderManager.getInstance().getLastTimeStamp() != 0L){
                        val currentPauseProgress = formatHms(size * 1000L + RecorderManager.getInstance().getLastTimeStamp())
                        Logger2.info("currentPauseProgress $currentPauseProgress")
                        binding.tvRecordingTime.text = currentPauseProgress
                    }
            }
        }
        recordingLiveData.observeDistinctProperty(viewLifecycleOwner, RecordingViewState::isLoading) { isLoading ->
            Logger2.info("isLoading $isLoading")
            // True calls resetLoading and false hides the loading view.
            if (isLoading) {
                resetLoading()
            } else {
                hideLoading()
            }
        }
        // These two observers share one observer class and are told apart by the index passed in.
        viewModel.decibelEvent.observe(viewLifecycleOwner, RecordingObserver(this, 0))

        viewModel.connectionDialogEvent.observe(viewLifecycleOwner, RecordingObserver(this, 1))

        // 合并电量与充电状态
        val merge = Observable.combineLatest(
            batterySubject,
            chargingSubject,
            BiFunction<Int, Boolean, Pair<Int, Boolean>> { electricity, isCharging -> Pair(electricity, isCharging) }
        )

        // Drops a pair that equals the one before, so a repeated battery value with an unchanged
        // charging state is not handled twice.
        val singleOrErrorMerge  = merge.distinctUntilChanged()

        singleOrErrorMerge.observeOn(mSchedulerProvider.ui())
                .subscribe(RecordingEventConsumer(this, 3))
            .addToDisposables(disposables)
    }

    val keyState: Boolean
        get() {
            // If there is no device state, the app is treated as being in control.
            return RecorderManager.getInstance().getDeviceState()?.keyState ?: false
        }


    fun updateRecordingTimeVisibility() {
         // In the idle scene, the note replaces the elapsed time; in every other scene, the time
         // is shown and the note is hidden.
         if (isRecorderIdleScene()) {
             binding.tvRecordingTime.goneView()
             binding.tvRecordingNote.showView()
        } else {
             binding.tvRecordingTime.showView()
             binding.tvRecordingNote.goneView()
        }
    }

    fun showNoConnectionBluetoothDialog() {
        // The dialog is injected and reused, so each call sets all of its texts again and replaces
        // the previous sureCallback.
        mTipsOptionalButtonDialog.setTitleText(R.string.record_DeviceDoesNotStartRecording)
        mTipsOptionalButtonDialog.setStateImage(R.drawable.ic_img_notice_shutdown)
        mTipsOptionalButtonDialog.setCancelText(R.string.play_Close)
        mTipsOptionalButtonDialog.setSureText(R.string.record_FindADevice)
        mTipsOptionalButtonDialog.sureCallback = {

            val message = getString(R.string.alert_TheFollowingPermissionsAreRequiredToUseTheSearchForNearbyBluetoothDevices)

            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )
            } else {
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            }

            PermissionX.init(this)
                .permissions(*permissions)
                .setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
                .explainReasonBeforeRequest()
                .onExplainRequestReason(RationaleDialogHandler(message, this@RecordingFragment))
                .onForwardToSettings(NoOpPermissionDenied)
                .request { isAllGranted, _, _ ->
                    if (isAllGranted) {
                        NavigationHelper.navigate(R.id.action_global_deviceConnectionFragment, findNavController())
                    }
                }
        }
        mTipsOptionalButtonDialog.show()
    }


    /**
     * Types 1, 2 and 3 each choose their own title and message; any other value, including 0 or a
     * negative number, falls to the control-mode message.
     */
    fun showRecordingErrorDialog(type: Int) {
        // The icon and button text are the same for every type, so they are set before the branch.
        mTipsButtonDialog.setIconResource(R.drawable.ic_img_notice_shutdown)
        mTipsButtonDialog.setButtonText(R.string.myDevice_ISee)
        when (type) {
            1 -> {
                mTipsButtonDialog.setTitleText(R.string.myDevice_DigitalRecorderThereIsInsufficientSpaceOnDisk)
                mTipsButtonDialog.setMessageText(R.string.myDevice_YourDeviceMemoryStorageIsLessThan500MbPleaseSaveRecordingToYourComputerDeleteFilesToReleaseMemoryStorage)
            }
            2 -> {
                mTipsButtonDialog.setTitleText(R.string.record_FailedToStartRecording)
                mTipsButtonDialog.setMessageText(R.string.record_FailedToStartRecordingPleaseExitFirst)
            }
            3 -> {
                mTipsButtonDialog.setTitleText(R.string.record_FailedToStartRecording)
                mTipsButtonDialog.setMessageText(R.string.record_HardwareException)
            }
            else -> {
                mTipsButtonDialog.setTitleText(R.string.record_TheDeviceIsNotInAPPControlMode)
                mTipsButtonDialog.setMessageText(R.string.myDevice_PleaseToggleTheDeviceSwitchToAPPControlModeAndTryAgain)
            }
        }
        mTipsButtonDialog.show()
    }

    fun RecordingFragment.updateRecordingModeIcon() {
        // If there is no current device, or it is not a CHRecorderDevice, or its flag is null, the
        // icon is left unselected.
        binding.ivVarActive.isSelected = (TntManager.getInstance().currentDeviceBean?.device as? CHRecorderDevice)?.isVarEnabled?: false
    }
}
