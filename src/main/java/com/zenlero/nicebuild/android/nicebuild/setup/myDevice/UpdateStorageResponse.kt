/*
 * View model extension that applies a storage response through StorageResponseState and
 * setReducedValue.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.util2.LiveDataUtils

internal fun MyDeviceViewModel.updateStorageResponse(bean: BleCallbackBean?) {
  LiveDataUtils.setReducedValue(mutableState, StorageResponseState(bean))
}
