/*
 * Reducer for a storage response that copies free space and recording duration unchanged, converts
 * total capacity through SizeConverter.BTrim, and marks FETCHSTATE as no longer loading.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.CHStorageRsp
import app.device.ui.MyDeviceViewState
import com.zenlero.nicebuild.android.nicebuild.util.SizeConverter

internal class StorageResponseState(
  private val bean: BleCallbackBean?
): (MyDeviceViewState) -> MyDeviceViewState {
  override operator fun invoke(state: MyDeviceViewState): MyDeviceViewState {
    // The local shadows the nullable property; bean must be a non-null CHStorageRsp, or the cast
    // throws.
    val bean = bean as CHStorageRsp
    return state.copy(
      remainingStorage = bean.free,
      totalCapacity = SizeConverter.BTrim.convert(bean.total.toFloat()),
      recordingDuration = bean.duration,
      isLoading = MyDeviceLoading.FETCHSTATE to false,
    )
  }
}
