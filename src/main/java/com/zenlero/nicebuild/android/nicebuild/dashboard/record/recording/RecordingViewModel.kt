package com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording

import app.ble.response.BleCallbackBean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.ValueTrackingLiveData
import app.audio.formatHms
import app.concurrency.CoroutineDispatchers
import app.data.repository.ServiceRepository
import app.recorder.callback.RecorderCallback
import app.recording.RecordingEvent
import app.recording.RecordingViewState
import app.recording.UserClickEvent
import app.util2.postLiveValue
import app.util2.postState
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.repository.getStreetInformation
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import ui.state.SealedState

/**
 * Recording on the device from the phone. The device reports volume, elapsed time, recording state
 * and battery through RecorderManager; clicks are turned into start, pause, resume and stop
 * commands. recordingStatus is Idle in standby, Busy while recording and Other while paused.
 */
class RecordingViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    private val serviceRepository: ServiceRepository,
) : BaseViewModel(coroutineDispatchers) {

    private val mutableViewState = MutableLiveData(RecordingViewState())
    val viewState: LiveData<RecordingViewState> get() = mutableViewState

    /** Volume readings of the device, one per report, drawn as the live waveform. */
    private val mutableDecibel = ValueTrackingLiveData<Double>()
    val decibelEvent: LiveData<Double> get() = mutableDecibel

    /** Error dialogs to show (StartRecordTipsClicked) and leaving the screen (RecordTipsDismissed). */
    private val mutableConnectionDialog = ValueTrackingLiveData<UserClickEvent>()
    val connectionDialogEvent: LiveData<UserClickEvent> get() = mutableConnectionDialog

    private val deviceListener = object : RecorderCallback() {
        override fun onVolume(volume: Double) {
            mutableDecibel.postLiveValue(volume)
        }

        override fun onDuration(duration: Long) {
            mutableViewState.postState { copy(time = duration, progress = formatHms(duration)) }
        }

        override fun onRecordingChanged(sn: String?, isRecording: Boolean) {
            refreshRecordStatus()
        }

        /** The recorder's replies to start, pause, resume and stop change what the screen shows. */
        override fun onEvent(bean: BleCallbackBean?) {
            refreshRecordStatus()
        }

        override fun onBatteryLevel(sn: String?, power: Int) {
            mutableViewState.postState { copy(electricity = power, batteryPercentage = "$power%") }
        }

        override fun onLocationChanged(latitude: Double, longitude: Double) {
            updateStreet(latitude, longitude)
        }

        override fun onDisconnected() {
            mutableViewState.postState {
                copy(recordStatus = RecordStatus.INSTANDBY, recordingStatus = SealedState.Idle, isLoading = false)
            }
            mutableConnectionDialog.postLiveValue(UserClickEvent.RecordTipsDismissed)
        }
    }

    override fun onStart() {
        super.onStart()
        RecorderManager.getInstance().addListener(deviceListener)
        refreshRecordStatus()
    }

    override fun onStop() {
        super.onStop()
        RecorderManager.getInstance().removeListener(deviceListener)
    }

    fun handleEvent(event: RecordingEvent) {
        when (event) {
            // Sent when the screen starts on a recording that is already running or paused.
            RecordingEvent.RecordingStopped -> refreshRecordStatus()
            // Adds a mark at the elapsed recording time.
            RecordingEvent.RecordingStarted -> {
                val state = mutableViewState.value ?: return
                if (state.recordStatus == RecordStatus.RECORDING && state.time > 0) {
                    mutableViewState.postState { copy(standardWeight = time) }
                }
            }
            is RecordingEvent.RecordingClicked -> onRecordingClicked(event.state)
        }
    }

    /**
     * Idle starts a recording, or resumes a paused one; Busy pauses; Other (the save button) stops.
     */
    private fun onRecordingClicked(state: SealedState) = launchIo {
        val tntManager = TntManager.getInstance()
        val scene = PreferencesUtil.getInstance().getInt("recorder_scene_key")
        Logger2.d("RecordingViewModel", "clicked $state")
        mutableViewState.postState { copy(isLoading = true) }
        // The device replies through TntManager's record callbacks (cmd 20 start, 21 pause, 22 resume, 23 stop).
        when (state) {
            SealedState.Idle -> if (RecorderManager.getInstance().isRecordingPaused()) {
                tntManager.bleAgent.readOffline(scene, tntManager.dataCallback, tntManager.recordResumeCallback)
            } else {
                tntManager.startSync(scene)
            }
            SealedState.Busy -> tntManager.bleAgent.readNotes(
                System.currentTimeMillis() / 1000, scene, tntManager.dataCallback, tntManager.recordPauseCallback
            )
            SealedState.Other -> tntManager.bleAgent.getSetting(scene, tntManager.dataCallback, tntManager.recordStopCallback)
            SealedState.Done -> {}
        }
        refreshRecordStatus()
    }

    /** Reads the recording state, session and start time of the current device into the view state. */
    private fun refreshRecordStatus() {
        val recordStatus = when {
            RecorderManager.getInstance().isRecording() -> RecordStatus.RECORDING
            RecorderManager.getInstance().isRecordingPaused() -> RecordStatus.PAUSING
            else -> RecordStatus.INSTANDBY
        }
        val recordingStatus = when (recordStatus) {
            RecordStatus.RECORDING -> SealedState.Busy
            RecordStatus.PAUSING -> SealedState.Other
            RecordStatus.INSTANDBY -> SealedState.Idle
        }
        val sessionId = RecorderManager.getInstance().getRecordingSessionId()
        mutableViewState.postState {
            copy(
                recordStatus = recordStatus,
                recordingStatus = recordingStatus,
                sessionId = if (recordStatus == RecordStatus.INSTANDBY) -1 else sessionId,
                isLoading = false
            )
        }
    }

    /** Looks the street up when location tagging is on, and keeps it for the next recording. */
    private fun updateStreet(latitude: Double, longitude: Double) {
        if (!PreferencesUtil.getInstance().getBoolean("recording_location_info_key")) return
        executeRequest {
            try {
                val street = serviceRepository.getStreetInformation(latitude, longitude).display_name ?: return@executeRequest
                PreferencesUtil.getInstance().putString("location_information_key", street)
                mutableViewState.postState { copy(street = street) }
            } catch (e: Exception) {
                Logger2.e("RecordingViewModel", e, "street lookup failed")
            }
        }
    }
}
