package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

/**
 * Reducer that sets isLoading to null, unlike the reducers that set a FETCHSTATE pair.
 */
object ClearLoadingState: (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState) =
        state.copy(isLoading = null)
}
