/*
 * Drives the timed-recording screen from the connected recorder. onStart sets loading, calls
 * requestPenPosition and registers a callback that onStop removes, so replies are only handled
 * while the screen is started. Alarm-recording replies fill TimingState with start, duration and
 * repeat, and Bluetooth or connection loss becomes a navigation event. onDispatch sends a new
 * schedule or a clear command to the recorder and sets loading, which the next alarm reply clears.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.ble.response.CHAlarmRecRsp
import app.ble.response.BleCallbackBean

import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager

import app.concurrency.CoroutineDispatchers

import app.audio.ValueTrackingLiveData

import app.util2.postLiveValue
import app.util2.setState
import kotlinx.coroutines.launch

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

import app.recorder.callback.RecorderCallback

import ui.fragment.timing.RecordingViewAction
import ui.fragment.timing.TimingEvent
import ui.fragment.timing.TimingState

class TimingRecordingViewModel constructor(
    coroutineDispatchers: CoroutineDispatchers,
) : BaseViewModel(coroutineDispatchers) {

    private val mutableState = MutableLiveData(TimingState())
    val state: LiveData<TimingState> get() = mutableState

    private val mutableEvents = ValueTrackingLiveData<TimingEvent>()
    val events: LiveData<TimingEvent> get() = mutableEvents

    /** 监听设备 */
    private val mCHRecorderDeviceMessageResultDeviceListener = object : RecorderCallback() {

        override fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {
            when (status) {
                // Only a DISCONNECTED status leads anywhere; every other status is ignored.
                CHBluetoothStatus.DISCONNECTED -> mutableEvents.postLiveValue(TimingEvent.NavigateHome)
                else -> {}
            }
        }

        override fun onEvent(bean: BleCallbackBean?) {
            // Any other callback type is dropped, so loading stays on until an alarm reply
            // arrives.
            if (bean !is CHAlarmRecRsp) return
            // 时长不超过 17940 才视为有效
            val isValidTimingRec = 17940 >= bean.duration
            Logger2.d("定时录音的数据是否有效 $isValidTimingRec")
            if (isValidTimingRec)
                launch {
                    // A valid reply replaces the whole state, turning loading off in the same
                    // step.
                    mutableState.setState {
                        TimingState(
                            loading = false,
                            startTime = bean.start,
                            duration = bean.duration,
                            repeat = bean.repeat
                        )
                    }
                }
            else
                setLoading(false)
        }

        override fun onDisconnected() {
            // A full disconnect goes to the device page, unlike the Bluetooth status path, which
            // goes home.
            mutableEvents.postLiveValue(TimingEvent.NavigateToMyDevice)
        }
    }

    override fun onStart() {
        super.onStart()
        setLoading(loading = true)
        RecorderManager.getInstance()
            .requestPenPosition()
        // The listener is still registered below even when this posts NavigateHome.
        if (!RecorderManager.getInstance().isConnected())
            mutableEvents.postLiveValue(TimingEvent.NavigateHome)
        RecorderManager.getInstance()
            .addListener(mCHRecorderDeviceMessageResultDeviceListener)
    }

    override fun onStop() {
        super.onStop()
        RecorderManager.getInstance()
            .removeListener(mCHRecorderDeviceMessageResultDeviceListener)
    }

    fun onDispatch(viewAction: RecordingViewAction) {
        when (viewAction) {
            is RecordingViewAction.StartRecording -> {
                launchIo {
                    setLoading(true)
                    // start is divided by 1000 before sending, so the recorder gets a value one
                    // thousandth of the one the view passed.
                    val startTime = viewAction.start / 1000
                    val duration = viewAction.duration
                    val repeat = viewAction.repeat
                    Logger2.d("startTime $startTime duration $duration repeat $repeat")
                    RecorderManager.getInstance()
                        .setTimedRecording(startTime, duration, repeat)
                }
            }
            RecordingViewAction.StopRecording -> {
                setLoading(true)
                // Zero start, zero duration and repeat -1 together form the clear command; unlike
                // StartRecording this runs directly instead of inside launchIo.
                RecorderManager.getInstance()
                    .setTimedRecording(0L, 0L, -1)
            }
        }
    }

    /**
     * Rebuilds the state with only loading changed; startTime, duration and repeat are read from
     * the current state inside the setState block.
     */
    private fun setLoading(loading: Boolean) {
        launch {
            mutableState.setState {
                TimingState(
                    loading = loading,
                    startTime = startTime,
                    duration = duration,
                    repeat = repeat
                )
            }
        }
    }
}
