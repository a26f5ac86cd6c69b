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
import app.ble.response.CommonSettingsRsp
import app.ble.response.GetLedStatusRsp
import app.ble.response.RecordStopRsp
import app.ble.response.SetLedStatusRsp
import app.recorder.settings.RecorderSettingsViewState
import app.recorder.settings.SettingEffect
import app.recorder.settings.SettingEvent
import app.util2.postReducedValue
import util.postValue
import app.util2.setReducedValue

class RecoderSettingsViewModel(mCoroutineDispatchers: CoroutineDispatchers) : BaseViewModel(mCoroutineDispatchers) {

    private val mutableState = MutableLiveData(RecorderSettingsViewState())
    val state: LiveData<RecorderSettingsViewState>
        get () = mutableState


    private val mutableEvent = ValueTrackingLiveData<SettingEffect>()
    val event: LiveData<SettingEffect>
        get () = mutableEvent


    fun onDispatch(settingEvent: SettingEvent) {

        when (settingEvent) {
            is SettingEvent.VoiceActivatedRecording -> {
                // isLoading is raised before the command is sent and cleared only by a
                // CommonSettingsRsp, GetLedStatusRsp or SetLedStatusRsp in onEvent.
                setReducedValue(mutableState) {
                    copy(isLoading = true)
                }


                // This event always turns VAD off, whatever else it carries.
                RecorderManager.getInstance().setVadEnabled(false)
            }


            is SettingEvent.VadEnable -> {
                setReducedValue(mutableState) {
                    copy(isLoading = true)
                }

                RecorderManager.getInstance().setVadEnabled(settingEvent.enabled)
            }


            is SettingEvent.SignalLightsEnable -> {
                setReducedValue(mutableState) {
                    copy(isLoading = true)
                }

                RecorderManager.getInstance().setLedEnabled(settingEvent.enabled)
            }
        }
    }


    override fun onResume() {
        super.onResume()

        if (RecorderManager.getInstance().isConnected()) {
            val device = RecorderManager
                    .getInstance().getConnectedDevice()?.device as CHRecorderDevice


            val vadEnable = device.isVadOpen
            postReducedValue(mutableState) {
                copy(isVadOpen = vadEnable)
            }
        }

        if (RecorderManager.getInstance().isConnected()) {
            RecorderManager.getInstance().refreshDeviceStatus()
        }

        // isLoading is set even when no device is connected. In that case no refresh is requested,
        // so no response arrives to clear it.
        setReducedValue(mutableState) {
            copy(isLoading = true)
        }
    }


    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so the listener is in place before onResume
        // requests a status refresh. Responses that arrive while stopped never reach state.
        RecorderManager.getInstance().addListener(deviceListener)

    }


    override fun onStop() {
        super.onStop()
        RecorderManager.getInstance().removeListener(deviceListener)
    }


    private val deviceListener = object : RecorderCallback {
        // Any config update posts Idle; sn and response are not read and may be null.
        override fun onConfigUpdated(sn: String?, response: RecordStopRsp?) {
            postValue(mutableEvent, SettingEffect.Idle)
        }

        override fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {
            // Only DISCONNECTED posts an effect; every other status is ignored.
            if (status == CHBluetoothStatus.DISCONNECTED) {
                postValue(mutableEvent, SettingEffect.Idle)
            }
        }

        override fun onEvent(c: BleCallbackBean?) {
            when (c) {
                is CommonSettingsRsp -> {
                    Logger2.instance.log("CHCommonSettingsRsp $c")


                    postReducedValue(mutableState) {
                        // Any nonzero value means VAD is on, for example 0 is off and 1 or 2 is
                        // on.
                        copy(isVadOpen = c.value.toInt() != 0, isLoading = false)
                    }
                }
                is GetLedStatusRsp -> {
                    Logger2.instance.log("CHGetLedStatusRsp $c")

                    postReducedValue(mutableState) {
                        copy(isLedStatus = c.isOnOff, isLoading = false)
                    }
                }
                is SetLedStatusRsp -> {
                    Logger2.instance.log("CHSetLedStatusRsp $c")


                    postReducedValue(mutableState) {
                        copy(isLedStatus = c.onOff, isLoading = false)
                    }
                }
            }
        }
    }
}
