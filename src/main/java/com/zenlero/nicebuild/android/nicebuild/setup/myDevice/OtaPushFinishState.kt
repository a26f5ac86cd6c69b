/*
 * Reducer that marks the OTA push as finished and leaves other fields unchanged.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

internal object OtaPushFinishState: (MyDeviceViewState) -> MyDeviceViewState {
  override operator fun invoke(state: MyDeviceViewState) = state.copy(otaPushFinish = true)
}
