/*
 * Reducer that copies the state with goBack set true and leaves every other field unchanged.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

internal object ClientDisconnectState: (MyDeviceViewState) -> MyDeviceViewState {
  override operator fun invoke(state: MyDeviceViewState) = state.copy(
    goBack = true,
  )
}
