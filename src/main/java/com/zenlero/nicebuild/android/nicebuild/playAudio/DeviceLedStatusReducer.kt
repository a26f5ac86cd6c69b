package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.ble.response.BleCallbackBean
import app.ble.response.CHGetLedStatusRsp
import app.playaudio.PlayAudioViewState

class DeviceLedStatusReducer(
    private val bean: BleCallbackBean
) :
    (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        // Any BleCallbackBean other than CHGetLedStatusRsp throws ClassCastException here, when
        // setState applies this reducer.
        return state.copy(isSignalLightsOpen = (bean as CHGetLedStatusRsp).isOnOff)
    }
}
