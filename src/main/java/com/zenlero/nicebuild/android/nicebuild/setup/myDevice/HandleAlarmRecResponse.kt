/*
 * Applies AlarmRecStateUpdate to the view model's mutable state, so the bean must be a
 * CHAlarmRecRsp.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.util2.LiveDataUtils

fun handleAlarmRecResponse(model: MyDeviceViewModel, bean: BleCallbackBean) {
    LiveDataUtils.setReducedValue(model.mutableState, AlarmRecStateUpdate(bean))
}
