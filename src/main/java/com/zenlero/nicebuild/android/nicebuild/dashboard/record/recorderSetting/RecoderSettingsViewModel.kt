/*
 * Drives the recorder settings screen by turning SettingEvent taps into RecorderManager commands
 * and showing replies from the device. Each tap sets isLoading to true before sending. The loading
 * flag clears when deviceListener's onEvent gets a CHCommonSettingsRsp or an LED reply, which also
 * sets isVadOpen or isLedStatus. deviceListener is registered in onStart and removed in onStop, so
 * replies that arrive while stopped are not applied. The event stream emits SettingEffect.Idle on
 * a config update or a Bluetooth disconnect.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.recorder.callback.RecorderCallback
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import app.concurrency.CoroutineDispatchers
import app.audio.ValueTrackingLiveData
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.ble.response.BleCallbackBean
import app.ble.response.CHCommonSettingsRsp
import app.ble.response.CHGetLedStatusRsp
import app.ble.response.CHRecordStopRsp
import app.ble.response.CHSetLedStatusRsp
import app.recorder.settings.RecoderSettingsViewState
import app.recorder.settings.SettingEffect
import app.recorder.settings.SettingEvent
import app.util2.postState
import app.util2.postLiveValue
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import app.util2.setState

class RecoderSettingsViewModel(mCoroutineDispatchers: CoroutineDispatchers) : BaseViewModel(mCoroutineDispatchers) {

    private val mutableState = MutableLiveData(RecoderSettingsViewState())
    val state: LiveData<RecoderSettingsViewState>
        get () = mutableState


    /**
     * One-shot effects for the screen, kept apart from the persistent view state.
     */
    private val mutableEvent = ValueTrackingLiveData<SettingEffect>()
    val event: LiveData<SettingEffect>
        get () = mutableEvent


    fun onDispatch(settingEvent: SettingEvent) {

        when (settingEvent) {
            is SettingEvent.SettingVoiceActivatedRecording -> {
                // Loading is raised before the command is sent. The matching CHCommonSettingsRsp
                // in onEvent lowers it, and if no reply arrives it stays raised.
                mutableState.setState {
                    copy(isLoading = true)
                }


                // Always sends false, turning voice-activated recording off whatever the event
                // carries.
                RecorderManager.getInstance().setVoiceRecording(false)
            }


            is SettingEvent.VadEnable -> {
                mutableState.setState {
                    copy(isLoading = true)
                }

                RecorderManager.getInstance().setVoiceRecording(settingEvent.isOpen)
            }


            is SettingEvent.SignalLightsEnable -> {
                mutableState.setState {
                    copy(isLoading = true)
                }

                // The device answers with a CHSetLedStatusRsp, which sets isLedStatus and ends
                // loading.
                RecorderManager.getInstance().setRecordingLight(settingEvent.isOpen)
            }
        }
    }


    /**
     * The switches' shown values ("vad", "led") are kept for the next screen's first state. Nothing
     * is sent: a tap sends through onDispatch.
     */
    fun updateAtomic(key: String, enabled: Boolean) {
        // Keys other than "vad" and "led" are ignored and nothing is stored.
        when (key) {
            "vad" -> PreferencesUtil.getInstance().putBoolean("voice_activated_recording_key", enabled)
            "led" -> PreferencesUtil.getInstance().putBoolean("voice_recorder_signal_light", enabled)
        }
    }

    fun onAudioRecordingClick() = onDispatch(SettingEvent.SettingVoiceActivatedRecording())

    /**
     * AI noise reduction is an app setting: it is stored, and no command goes to the device.
     */
    fun updateAiNoise(enabled: Boolean) = PreferencesUtil.getInstance().putBoolean("ai_noise_reduction_key", enabled)

    override fun onResume() {
        super.onResume()

        // The VAD value cached on the connected device is shown at once, before any fresh reply.
        if (RecorderManager.getInstance().isConnected()) {
            val device = RecorderManager
                    .getInstance().getCurrentDevice()?.device as CHRecorderDevice


            val vadEnable = device.isVarEnabled
            mutableState.postState {
                copy(isVadOpen = vadEnable)
            }
        }

        // Both requests run only while connected.
        if (RecorderManager.getInstance().isConnected()) {
            RecorderManager.getInstance().requestPenName()
            // and its signal lights, whose reply ends the loading below
            RecorderManager.getInstance().requestDeviceInfo()
        }

        // Loading is raised even when no device is connected. Only a later CHCommonSettingsRsp or
        // LED reply clears it.
        mutableState.setState {
            copy(isLoading = true)
        }
    }


    override fun onStart() {
        super.onStart()
        // Pairs with removeListener in onStop, so the same listener object is added once per
        // start.
        RecorderManager.getInstance().addListener(deviceListener)

    }


    override fun onStop() {
        super.onStop()
        RecorderManager.getInstance().removeListener(deviceListener)
    }


    /**
     * Every handled reply clears isLoading, whichever command raised it.
     */
    private val deviceListener = object : RecorderCallback() {
        override fun onConfigUpdated(sn: String?, response: CHRecordStopRsp?) {
            // Emits Idle as an effect and leaves the view state unchanged.
            postLiveValue(mutableEvent, SettingEffect.Idle)
        }

        override fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {
            // Other Bluetooth statuses are ignored.
            if (status == CHBluetoothStatus.DISCONNECTED) {
                postLiveValue(mutableEvent, SettingEffect.Idle)
            }
        }

        override fun onEvent(c: BleCallbackBean?) {
            when (c) {
                is CHCommonSettingsRsp -> {
                    Logger2.instance.log("CHCommonSettingsRsp $c")


                    mutableState.postState {
                        // Any nonzero value means VAD is on: 1 gives true and 0 gives false.
                        copy(isVadOpen = c.value.toInt() != 0, isLoading = false)
                    }
                }
                is CHGetLedStatusRsp -> {
                    Logger2.instance.log("CHGetLedStatusRsp $c")

                    mutableState.postState {
                        // This is the reply to a get; CHSetLedStatusRsp below is the reply to a
                        // set. Both write isLedStatus.
                        copy(isLedStatus = c.isOnOff, isLoading = false)
                    }
                }
                is CHSetLedStatusRsp -> {
                    Logger2.instance.log("CHSetLedStatusRsp $c")


                    mutableState.postState {
                        copy(isLedStatus = c.onOff, isLoading = false)
                    }
                }
            }
        }
    }
}
