/*
 * Applies SignalLightsStateUpdate to the model's mutable state; that reducer casts the bean to
 * CHGetLedStatusRsp.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.util2.LiveDataUtils

internal fun handleLedStatusResponse(model: MyDeviceViewModel, bean: BleCallbackBean) {
    LiveDataUtils.setReducedValue(model.mutableState, SignalLightsStateUpdate(bean))
}
