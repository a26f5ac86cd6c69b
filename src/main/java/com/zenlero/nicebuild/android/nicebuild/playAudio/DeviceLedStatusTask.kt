package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.ble.response.BleCallbackBean
import app.util2.setState

class DeviceLedStatusTask(
    private val model: PlayAudioViewModel,
    private val bean: BleCallbackBean
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        // bean is only cast to CHGetLedStatusRsp when the reducer runs, not when this task is built.
        model._uiState.setState(DeviceLedStatusReducer(bean))
    }
}
