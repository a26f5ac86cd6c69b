/*
 * Applies NoiseReductionStateUpdate to the model's mutable state; that reducer casts the bean to
 * CHSetLedStatusRsp.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.util2.LiveDataUtils

internal fun handleNoiseReductionResponse(model: MyDeviceViewModel, bean: BleCallbackBean) {
    LiveDataUtils.setReducedValue(model.mutableState, NoiseReductionStateUpdate(bean))
}
