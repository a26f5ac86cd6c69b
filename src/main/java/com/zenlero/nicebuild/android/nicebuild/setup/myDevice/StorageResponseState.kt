package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.StorageRsp
import app.device.ui.MyDeviceViewState
import com.zenlero.nicebuild.android.nicebuild.util.SizeConverter

internal class StorageResponseState(
  private val bean: BleCallbackBean?
): (MyDeviceViewState) -> MyDeviceViewState {
  override operator fun invoke(state: MyDeviceViewState): MyDeviceViewState {
    // Throws if the bean is null or not a StorageRsp.
    val bean = bean as StorageRsp
    // Only total goes through SizeConverter.BTrim, while free is stored raw. Clears the FETCHSTATE
    // loading flag.
    return state.copy(
      storageAvailable = bean.free,
      storageCapacity = SizeConverter.BTrim.convert(bean.total.toFloat()),
      audioDuration = bean.duration,
      loadingState = MyDeviceLoading.FETCHSTATE to false,
    )
  }
}
