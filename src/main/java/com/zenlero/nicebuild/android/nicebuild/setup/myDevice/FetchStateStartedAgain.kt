package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

/**
 * Reducer with the same effect as FetchStateStarted: it sets isLoading to FETCHSTATE with true, as
 * a separate object.
 */
object FetchStateStartedAgain : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState) =
            state.copy(isLoading = Pair(MyDeviceLoading.FETCHSTATE, true))
}
