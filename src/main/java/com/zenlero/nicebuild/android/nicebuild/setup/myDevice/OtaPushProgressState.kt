/*
 * Reducer storing OTA push progress as an Int; toInt truncates, so 42.9 becomes 42.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

internal class OtaPushProgressState(
  private val progress: Double
): (MyDeviceViewState) -> MyDeviceViewState {
  override operator fun invoke(state: MyDeviceViewState) =
    state.copy(otaPushProgress = progress.toInt())
}
