/*
 * Routes a common settings response by type code: 15 updates the VAD flag, and 16 and 17 end the
 * fetch state, then publish the value as the scene or noise reduction.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.CHCommonSettingsRsp
import app.util2.LiveDataUtils

internal fun handleSettingsResponse(model: MyDeviceViewModel, bean: BleCallbackBean) {
    // Any other bean type throws ClassCastException here, before the type is checked.
    val rsp = (bean as CHCommonSettingsRsp)
    // Any other type code matches no branch and leaves both the state and the LiveData values
    // unchanged.
    when (rsp.type) {
        15 ->
            LiveDataUtils.setReducedValue(model.mutableState, SettingsStateUpdate(bean))
        16 -> {
            LiveDataUtils.setReducedValue(model.mutableState, ClearFetchStateScene)
            model.mutableScene.value = rsp.value.toInt()
        }
        17 -> {
            LiveDataUtils.setReducedValue(model.mutableState, ClearFetchStateNoiseReduction)
            model.mutableNoiseReduction.value = rsp.value.toInt()
        }
    }
}
