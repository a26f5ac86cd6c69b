package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

/**
 * Reducer that marks FETCHSTATE as loading; the response reducers later set the same pair back to
 * false.
 */
object FetchStateStarted : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState) =
            state.copy(isLoading = Pair(MyDeviceLoading.FETCHSTATE, true))
}
