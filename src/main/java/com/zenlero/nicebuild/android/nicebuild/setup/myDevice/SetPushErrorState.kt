/*
 * Reducer for a failed OTA push that records the error, resets progress to 0 and finish to false,
 * and clears isLoading and haveUpdate to null.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError

internal class SetPushErrorState(
  private val pushError: CHOtaPushError
): (MyDeviceViewState) -> MyDeviceViewState {
  override operator fun invoke(state: MyDeviceViewState) =
    state.copy(
      isLoading = null,
      haveUpdate = null,
      otaPushProgress = 0,
      otaPushFinish = false,
      otaPushError = pushError
    )
}
