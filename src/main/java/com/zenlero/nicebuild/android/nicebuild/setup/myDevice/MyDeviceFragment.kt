/*
 * Drives the settings and status screen for a bound voice recorder. At view creation it builds a
 * fixed scene list, wires each settings row's clicks to handler factories, binds each view-model
 * state property to its own handler, and merges several PublishSubjects with combineLatest so
 * related rows update together on the UI thread. The connection check in isBoundDeviceRecording
 * decides, once at creation, which rows are clickable and whether "- -" placeholders are shown;
 * the same Boolean is captured by every state handler. The order of steps matters: the subjects
 * are subscribed before their first values are pushed, because a PublishSubject does not replay
 * earlier values to later subscribers.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.recorder.settings.SceneAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.device.ui.BaseBindingFragment
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.dialog.CircularProgressBarDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.ConfigurationOptionsBottomSheetFragment
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecordingPenStateHelper
import com.zenlero.nicebuild.android.nicebuild.util.helper.VoiceRecorderFunctionHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MyDeviceBinding
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.util2.observeDistinctPair
import app.util2.observeDistinctProperty
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import model.RecorderScene
import app.device.ui.MyDeviceEventHandler
import app.device.ui.MyDeviceFragmentArgs
import app.device.ui.MyDeviceIntent
import app.device.ui.MyDeviceViewState
import app.callbacks.NavigationHelper
import app.personalcenter.FragmentEventObserver

import com.jakewharton.rxbinding3.view.clicks
import schedulers.SchedulerProvider
import app.utils.addToDisposables
import app.utils.dpToPx
import app.audio.SpacingItemDecoration
import app.audio.getBatteryIconRes
import app.audio.goneView
import app.audio.isRecorderIdleScene
import app.audio.setInteractive
import app.audio.showView

@AndroidEntryPoint
class MyDeviceFragment : BaseBindingFragment<MyDeviceBinding>(MyDeviceBinding::inflate) {
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var circularProgressBarDialog: CircularProgressBarDialog
    @Inject
    lateinit var tipsButtonDialog: TipsButtonDialog
    @Inject
    lateinit var informationButtonDialog: InformationButtonDialog
    @Inject
    lateinit var tipsDialog: TipsDialog
    @Inject
    lateinit var recorderScenesAdapter: SceneAdapter

    @Inject
    lateinit var configurationOptionsBottomSheetFragment: ConfigurationOptionsBottomSheetFragment

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recorderScenes: List<RecorderScene>
    val viewModelDelegate: MyDeviceViewModel by viewModels()

    val argsDelegate: MyDeviceFragmentArgs by navArgs()
    /**
     * These subjects feed the combineLatest pipelines built in onViewCreated. Because they are
     * PublishSubjects, anything pushed before those subscriptions exist is dropped, not buffered.
     */
    val sceneSelectSubject = PublishSubject.create<Int>()
    val modeSelectSubject = PublishSubject.create<Boolean>()
    val storageSubject = PublishSubject.create<Boolean>()
    val loadingSubject = PublishSubject.create<Boolean>()
    val timingSubject = PublishSubject.create<Int>()
    val remainingSubject = PublishSubject.create<Int>()
    val durationSubject = PublishSubject.create<Long>()
    val fileSizeSubject = PublishSubject.create<Pair<Long, Int>>()
    val recordingStateSubject = PublishSubject.create<Boolean>()
    var pendingSn: String = ""

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun showRecordingBlockDialog(fragment: MyDeviceFragment, isInPause: Boolean) {
            val recordingMessageRes = if (isInPause) {
                R.string.voicefilemanage_TheDeviceIsInRecordingPausePleaseTryAgainAfterEndingTheRecording
            } else {
                R.string.myDevice_TheDeviceIsRecordingPleaseEndTheRecordingBeforeUpdating
            }

            fragment.tipsButtonDialog.apply {
                setTitleText(R.string.recordSetting_ProhibitionOfUpgrades)
                setIconResource(R.drawable.ic_img_ota_fail)
                setMessageText(recordingMessageRes)
                setButtonText(R.string.myDevice_ISee)
                if (!isShowing) {
                    show()
                }
            }
        }
    }

    /**
     * Hides the VAD row whenever isRecorderIdleScene() returns true and shows it otherwise, so it
     * must be called again after the scene changes.
     */
    fun updateVadVisibility() {
        val scheme = binding
        if (isRecorderIdleScene()) scheme.ssbVad.goneView() else scheme.ssbVad.showView()
    }

    /**
     * Shows a short hint in the middle of the screen.
     */
    fun showTip(tip: String) {
        showCenterToast(tip)
    }

    fun emitRecordingState(isRecording: Boolean) {
        recordingStateSubject.onNext(isRecording)
    }

    fun setScenesVisible(visible: Boolean) {
        binding.apply {
            if (visible) rvScenes.showView() else rvScenes.goneView()
        }
    }

    /**
     * Sets whether the scene and recording-mode rows can be used. Without a bound, connected
     * device both rows are disabled and the mode row shows "- -", and the backgrounds are left
     * untouched. With one, the rows are locked while recording and unlocked otherwise.
     */
    fun updateRecordingButtons() {
        with(binding) {
            if (!isBoundDeviceRecording()) {
                sabScenes.setInteractive(false)
                ssbRecordingMode.setInteractive(false)
                ssbRecordingMode.setStateInfo("- -")
                // This leaves only the with block, but that block is the method's last statement,
                // so the method returns here.
                return@with
            }

            // Counts as recording if any one of the three checks holds. A null device state makes
            // the first check false, so the result then rests on the paused and recording flags.
            val isRecording =
                RecorderManager.getInstance().getDeviceState()?.state == CHDeviceStatus.RECORDING ||
                        RecorderManager.getInstance().isRecordingPaused() ||
                        RecorderManager.getInstance().isRecording()

            // While recording, the scene list is hidden, both rows are greyed, and an open
            // recording-mode sheet is dismissed, so no scene or mode can be picked mid-recording.
            if (isRecording) {
                val disabledColor =
                    ContextCompat.getColor(requireContext(), R.color.gallery)
                sabScenes.setInteractive(false)
                ssbRecordingMode.setInteractive(false)
                setScenesVisible(false)
                sabScenes.setBackgroundColor(disabledColor)
                ssbRecordingMode.setBackgroundColor(disabledColor)
                if (configurationOptionsBottomSheetFragment.isDialogShowing) {
                    configurationOptionsBottomSheetFragment.dismiss()
                }
            } else {
                // The rows get their normal submenu drawable back, which replaces the flat grey
                // colour set in the branch above.
                sabScenes.setInteractive(true)
                ssbRecordingMode.setInteractive(true)
                sabScenes.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.background_button_submenu
                )
                ssbRecordingMode.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.background_button_submenu
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is registered as a lifecycle observer of this fragment.
        addLifecycleObserver(viewModelDelegate)

        // The progress dialog's arc stroke width and offset are both 10 dp, converted to pixels.
        with(circularProgressBarDialog.binding) {
            cpbProgress.setMArcStrokeWidth(10.dpToPx())
            cpbProgress.setMOffset(10.dpToPx())
        }

        // The bottom sheet gets the recording-mode title and a listener built from both the sheet
        // and this fragment.
        configurationOptionsBottomSheetFragment.apply {
            titleRes = R.string.recordSetting_RecordingMode
            onItemSelectedListener =
                MyDeviceEventHandler.configItemSelected(this, this@MyDeviceFragment)
        }

        // Cleared here and set again in navigateHome, so the blocked flag is false only while this
        // screen is in use.
        RecordingPenStateHelper.getInstance().setBlocked(false)

        // The adapter reports list positions, not the third constructor value. The order added
        // below gives note=0, meeting=1, classroom=2, interview=3 and music=4. If context is null,
        // the list stays empty.
        val scenes = ArrayList<RecorderScene>()
        context?.let { context ->
            val resources = context.resources
            scenes.apply {
                val meeting = RecorderScene(
                    R.mipmap.img_meeting,
                    R.string.recordSetting_Meeting,
                    5
                )
                val classRoom = RecorderScene(
                    R.mipmap.img_class,
                    R.string.recordSetting_Classroom,
                    3
                )
                val interview = RecorderScene(
                    R.mipmap.img_interview,
                    R.string.recordSetting_Interview,
                    2
                )
                val music =
                    RecorderScene(R.mipmap.img_music, R.string.recordSetting_Music, 4)
                val note =
                    RecorderScene(R.mipmap.img_remark, R.string.recordSetting_Memo, 1)
                add(note)
                add(meeting)
                add(classRoom)
                add(interview)
                add(music)
            }
        }
        recorderScenes = scenes

        binding.apply {
            // Without a creator the title and serial number come from the connected device.
            val guestMode = argsDelegate.userBindDevice.createBy.isEmpty()
            if (guestMode) {
                // If there is no current device, or it is not a CHRecorderDevice, the title and
                // serial rows keep their layout defaults.
                val m = RecorderManager.getInstance().getCurrentDevice()
                val recorderDevice = m?.device as? CHRecorderDevice
                recorderDevice?.let { device ->
                    apMyDevice.setTitle(device.deviceName)
                    sbSerialNumber.setStateInfo(device.serialNumber)
                }
            } else {
                // For a device with a creator, the title is fixed and the serial comes from the
                // navigation argument rather than from the connection.
                apMyDevice.setTitle("iZYREC")
                sbSerialNumber.setStateInfo(argsDelegate.userBindDevice.sn)
            }

            rvScenes.adapter = recorderScenesAdapter
            rvScenes.addItemDecoration(SpacingItemDecoration(10.dpToPx().toInt(), false))
            recorderScenesAdapter.submitList(recorderScenes)

            // Sets loading to true before dispatching the scene change. Position 4 is the music
            // entry in the order built above, so only that pick also shows the file-size tip.
            recorderScenesAdapter.onItemClick = { position ->
                loadingSubject.onNext(true)
                viewModelDelegate.onDispatch(MyDeviceIntent.SetupRecordingScene(position))

                if (position == 4) {
                    val tip =
                        getString(R.string.myDevice_WhenRecordingMusicFileIsBiggerOnlineCanotAchieveRealtimeTransmission)
                    showTip(tip)
                }
            }

            apMyDevice.setOnClickLeftIconListener {
                navigateHome()
            }

            // The global GuestModeHelper flag is separate from the local guestMode computed from
            // createBy. The right-hand action does nothing in global guest mode, and its text is
            // blanked below.
            apMyDevice.setOnClickRightTextListener {
                if (GuestModeHelper.getInstance().guestMode) {
                    return@setOnClickRightTextListener
                }
                NavigationHelper.navigate(
                    R.id.action_myDeviceFragment_to_myDeviceSecondFragment,
                    findNavController()
                )
            }

            if (GuestModeHelper.getInstance().guestMode) {
                apMyDevice.setRightText("")
            }

            // Each click subscription goes into disposables. For scenes, the row click starts the
            // scene flow and the title-side click goes to sceneMouseHover. The recording-mode row
            // is wired the other way round.
            sabScenes.clicks().subscribe(MyDeviceBindingHandler.startRecordingScene(this@apply, this@MyDeviceFragment))
                .addToDisposables(disposables)

            sabScenes.getTitleSideView().clicks().subscribe(
                MyDeviceEventHandler.sceneMouseHover(
                    this@MyDeviceFragment
                )
            ).addToDisposables(disposables)

            ssbRecordingMode.clicks()
                .subscribe(MyDeviceEventHandler.modeMouseHover(this@MyDeviceFragment))
                .addToDisposables(disposables)

            ssbRecordingMode.getTitleSideView().clicks().subscribe(
                MyDeviceEventHandler.startRecordingMode(this@MyDeviceFragment)
            ).addToDisposables(disposables)

            // The switch starts from the stored ai_noise_reduction_key preference, not from the
            // device.
            ssbAiNoise.setSwitchState(
                PreferencesUtil.getInstance()
                    .getBoolean("ai_noise_reduction_key")
            )
            ssbAiNoise.clicks()
                .subscribe(MyDeviceBindingHandler.startNoise(this@MyDeviceFragment,this@apply))
                .addToDisposables(disposables)
            // These clicks pass through rxClickHandler; the scene, storage, recording-mode and
            // AI-noise clicks do not.
            ssbVad.clicks().compose(rxClickHandler)
                .subscribe(
                    MyDeviceBindingHandler.startVad(
                        this@MyDeviceFragment,
                        this@apply
                    )
                )
                .addToDisposables(disposables)
            ssbSignalLights.clicks().compose(rxClickHandler)
                .subscribe(
                    MyDeviceBindingHandler.startSignal(
                        this@MyDeviceFragment,
                        this@apply
                    )
                )
                .addToDisposables(disposables)

            ssbTimingRecording.clicks().compose(rxClickHandler)
                .subscribe(MyDeviceEventHandler.clickTimeMouseHover(this@MyDeviceFragment))
                .addToDisposables(disposables)

            ssbTimingRecording.getTitleSideView().clicks()
                .compose(rxClickHandler)
                .subscribe(MyDeviceEventHandler.clickTimingRecording(this@MyDeviceFragment))
                .addToDisposables(disposables)

            sabStorage.clicks()
                .subscribe(MyDeviceBindingHandler.memoryState(this@apply, this@MyDeviceFragment))
                .addToDisposables(disposables)

            ssbPrivate.clicks().compose(rxClickHandler).subscribe(
                MyDeviceBindingHandler.startPwd(
                    this@MyDeviceFragment,
                    this@apply
                )
            ).addToDisposables(disposables)

            sbFirmwareVersion.clicks()
                .compose(rxClickHandler)
                .subscribe(MyDeviceEventHandler.startFirmware(this@MyDeviceFragment))
                .addToDisposables(disposables)

            mbDisconnection.clicks().compose(rxClickHandler)
                .subscribe(MyDeviceEventHandler.disconnectDevice(this@MyDeviceFragment))
                .addToDisposables(disposables)

            mbUnbinding.clicks().compose(rxClickHandler)
                .subscribe(MyDeviceEventHandler.unbindDevice(this@MyDeviceFragment))
                .addToDisposables(disposables)
        }

        with(viewModelDelegate) {
            // Read once here, so a later connect or disconnect does not change the Boolean these
            // handlers were built with.
            val isBoundDevice = isBoundDeviceRecording()
            scene.observe(
                viewLifecycleOwner,
                MyDeviceObserver.scene(
                    isBoundDevice,
                    this@MyDeviceFragment
                )
            )
            noiseReduction.observe(
                viewLifecycleOwner,
                MyDeviceObserver.noiseReduction(isBoundDevice, this@MyDeviceFragment)
            )
            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::remainingStorage,
                DurationHandler(isBoundDevice, this@MyDeviceFragment)
            )
            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::isPrivacyEnable,
                PrivacyEnableListener(isBoundDevice, this@MyDeviceFragment)
            )
            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::otaPushProgress,
                OtaPushProgressHandler(isBoundDevice, this@MyDeviceFragment)
            )
            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::firmwareVersions,
                StateInfoListener(isBoundDevice, this@MyDeviceFragment)
            )

            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::isVadOpen,
                VadOpenHandler(isBoundDevice, this@MyDeviceFragment)
            )

            // RecordingDurationListener and EmptyBooleanHandler get only the Boolean and no
            // reference to the fragment.
            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::recordingDuration,
                RecordingDurationListener(isBoundDevice)
            )

            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::batteryLevel,
                SceneSelectHandler(isBoundDevice, this@MyDeviceFragment)
            )

            // Only true acts: it closes the progress dialog first so it does not stay on screen,
            // then returns to home. False is ignored.
            state.observeDistinctProperty(viewLifecycleOwner, MyDeviceViewState::goBack) {
                if (it) {
                    circularProgressBarDialog.dismiss()
                    navigateHome()
                }
            }

            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::isSignalLightsOpen,
                SignalLightsHandler(isBoundDevice, this@MyDeviceFragment)
            )

            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::isCharging,
                ChargingHandler(isBoundDevice, this@MyDeviceFragment)
            )

            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::totalCapacity,
                TotalCapacityCallback(isBoundDevice, this@MyDeviceFragment)
            )

            // The start time and repeat mode are observed as one pair, so the handler sees both
            // values together.
            state.observeDistinctPair(
                viewLifecycleOwner,
                MyDeviceViewState::timingRecordingStartTime,
                MyDeviceViewState::timingRecordingRepeatMode,
                TimingRecordingHandler(isBoundDevice, this@MyDeviceFragment)
            )

            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::connectionStatus,
                EmptyBooleanHandler(isBoundDevice)
            )

            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::haveUpdate,
                HaveUpdateHandler(isBoundDevice, this@MyDeviceFragment)
            )

            state.observeDistinctProperty(
                viewLifecycleOwner,
                MyDeviceViewState::isLoading,
                LoadingStateListener(isBoundDevice, this@MyDeviceFragment)
            )

            // The finish and error values of the OTA push reach a single handler as a pair.
            state.observeDistinctPair(
                viewLifecycleOwner,
                MyDeviceViewState::otaPushFinish,
                MyDeviceViewState::otaPushError,
                OtaPushResultHandler(isBoundDevice, this@MyDeviceFragment)
            )

            // One-off view-model events are handled by FragmentEventObserver for this fragment.
            event.observe(viewLifecycleOwner, FragmentEventObserver(this@MyDeviceFragment))
        }

        // combineLatest stays silent until scene, mode and storage have each emitted at least
        // once; after that, every new value rebuilds the triple. distinctUntilChanged drops a
        // triple equal to the last one by data-class equality, and observeOn moves the handler to
        // the UI scheduler even if a subject is fed from another thread.
        Observable.combineLatest(
            sceneSelectSubject,
            modeSelectSubject,
            storageSubject,
            Function3<Int, Boolean, Boolean, Triple<Int, Boolean, Boolean>> { scene, mode, storage ->
                Triple(scene, mode, storage)
            }
        ).distinctUntilChanged()
            .observeOn(schedulerProvider.ui())
            .subscribe(MyDeviceEventHandler.performUiUpdate(this))
            .addToDisposables(disposables)

        Observable.combineLatest(
            durationSubject,
            timingSubject,
            remainingSubject,
            Function3<Long, Int, Int, Triple<Long, Int, Int>> { duration, timing, remaining ->
                Triple(duration, timing, remaining)
            }
        ).distinctUntilChanged()
            .observeOn(schedulerProvider.ui())
            .subscribe(MyDeviceEventHandler.performTimerUiUpdate(this))
            .addToDisposables(disposables)

        // The file-size pair is flattened into the triple; for example, true with (1024L, 3)
        // becomes Triple(true, 1024L, 3).
        Observable.combineLatest(
            recordingStateSubject,
            fileSizeSubject,
            BiFunction<Boolean, Pair<Long, Int>, Triple<Boolean, Long, Int>> { recording, fileSize ->
                Triple(recording, fileSize.first, fileSize.second)
            }
        )
            .distinctUntilChanged()
            .observeOn(schedulerProvider.ui())
            .subscribe(MyDeviceEventHandler.performParallelUiUpdate(this))
            .addToDisposables(disposables)

        loadingSubject.onNext(false)
        // This runs after the subscription above, so the recording flag is already false when
        // fileSizeSubject first emits and the parallel update can fire.
        emitRecordingState(false)

        // When connected, the rows become clickable and focusable. When disconnected, they are
        // locked and their values are replaced with "- -" placeholders and the offline state.
        with(binding) {
            if (isBoundDeviceRecording()) {
                mbDisconnection.showView()
                sabScenes.isClickable = true
                sabScenes.isFocusable = true
                ssbRecordingMode.isClickable = true
                ssbRecordingMode.isFocusable = true
                ssbAiNoise.isClickable = true
                ssbAiNoise.isFocusable = true
                ssbVad.isClickable = true
                ssbVad.isFocusable = true
                ssbPrivate.isClickable = true
                ssbPrivate.isFocusable = true

                val m = RecorderManager.getInstance().getCurrentDevice()
                val recorderDevice = m?.device as? CHRecorderDevice
                // A missing device counts as versionCode 0, which hides the row. For example, 43
                // shows timed recording, while 42 or 0 hides it.
                val intervalRecording = (recorderDevice?.versionCode ?: 0) > 42

                if (intervalRecording) {
                    ssbTimingRecording.showView()
                } else {
                    ssbTimingRecording.goneView()
                }

                Logger2.log("MISS  "  +VoiceRecorderFunctionHelper.getInstance()
                    .getSignalLightStatusList())
                // The same check runs in both branches: the row is hidden when the helper reports
                // the signal light on for the stored bound serial, and shown otherwise. Only
                // clickability differs between the branches.
                if (VoiceRecorderFunctionHelper.getInstance()
                        .isSignalLightOn(PreferencesUtil.getInstance().getString("device_bind_sn_key"))
                ) {
                    ssbSignalLights.goneView()
                } else {
                    ssbSignalLights.showView()
                }
                ssbSignalLights.isClickable = true
                ssbSignalLights.isFocusable = true

                sabStorage.isClickable = true
                sabStorage.isFocusable = true
                sbFirmwareVersion.isClickable = true
                sbFirmwareVersion.isFocusable = true
            } else {
                mbDisconnection.goneView()
                sabScenes.isClickable = false
                sabScenes.isFocusable = false
                ssbRecordingMode.isClickable = false
                ssbRecordingMode.isFocusable = false
                ssbAiNoise.isClickable = false
                ssbAiNoise.isFocusable = false
                ssbVad.isClickable = false
                ssbVad.isFocusable = false
                ssbPrivate.isClickable = false
                ssbPrivate.isFocusable = false
                ssbTimingRecording.goneView()

                if (VoiceRecorderFunctionHelper.getInstance()
                        .isSignalLightOn(PreferencesUtil.getInstance().getString("device_bind_sn_key"))
                ) {
                    ssbSignalLights.goneView()
                } else {
                    ssbSignalLights.showView()
                }
                ssbSignalLights.isClickable = false
                ssbSignalLights.isFocusable = false
                sabStorage.isClickable = false
                sabStorage.isFocusable = false
                sbFirmwareVersion.isClickable = false
                sbFirmwareVersion.isFocusable = false

                // The offline state shows the full-battery icon with placeholder text, the offline
                // label and the inactive device image.
                ivBatteryLevel.setImageResource(getBatteryIconRes(100))
                tvBatteryLevel.text = "- -"
                sbDeviceState.color = ContextCompat.getColor(requireContext(), R.color.deep_purple_50)
                tvConnectState.text = getString(R.string.myDevice_HaveBeenOffline)
                tvRecordableTime.text = getString(
                    R.string.Android_myDevice_RecordableHooursOfRemainingPower,
                    "- -"
                )
                ivDevice.setImageResource(R.mipmap.device_img_model_disactive)

                sabScenes.setStateInfo("- -")
                ssbRecordingMode.setStateInfo("- -")
                ssbAiNoise.setDisabled()
                ssbVad.setDisabled()
                ssbPrivate.setDisabled()
                ssbSignalLights.setDisabled()
                sabStorage.setStateInfo("- -")
                sbTotalCapacity.setStateInfo("- -")
                sbRemainingRecordableHours.setStateInfo("- -")
                sbFirmwareVersion.setStateInfo("- -")
            }
        }

        // These run last, so their interactivity and VAD visibility are applied after the
        // connection branch has set the clickable flags.
        updateRecordingButtons()
        updateVadVisibility()
    }

    /**
     * Sets the blocked flag before leaving, then pops back to homeFragment; passing false keeps
     * the home destination on the stack.
     */
    fun navigateHome() {
        RecordingPenStateHelper.getInstance().setBlocked(true)
        findNavController().popBackStack(R.id.homeFragment, false)
    }

    /**
     * Despite the name, this checks binding and connection, not recording. It is true only when
     * the stored bound serial equals the argument's sn and either connection check holds. For
     * example, a stored "A1", an argument "A1" and no connection give false.
     */
    fun isBoundDeviceRecording(): Boolean {
        return PreferencesUtil.getInstance().getString("device_bind_sn_key") == argsDelegate.userBindDevice.sn && (RecorderManager.getInstance().isConnected() || RecorderManager.getInstance().isWifiSocketConnected())
    }
}
