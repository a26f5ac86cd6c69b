package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

/**
 * Reducer that sets isLoading to FETCHSTATE with false and keeps every other field;
 * handleSettingsResponse applies it for type 16.
 */
object ClearFetchStateScene
    : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState) =
        state.copy(isLoading = Pair(MyDeviceLoading.FETCHSTATE, false))
}
