/*
 * View model extension that applies a device state response through GetStateResponseState and
 * setReducedValue.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.util2.LiveDataUtils

internal fun MyDeviceViewModel.updateGetStateResponse(bean: BleCallbackBean?) =
  LiveDataUtils.setReducedValue(mutableState, GetStateResponseState(bean))
