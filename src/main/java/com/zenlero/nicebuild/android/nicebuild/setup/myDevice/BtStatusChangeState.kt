/*
 * Reducer returning a copy of the state with goBack set and OTA push progress reset to zero.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

internal object BtStatusChangeState: (MyDeviceViewState) -> MyDeviceViewState {
  override operator fun invoke(state: MyDeviceViewState) = state.copy(
    goBack = true,
    // 清理正在升级的状态
    otaPushProgress = 0
  )
}
