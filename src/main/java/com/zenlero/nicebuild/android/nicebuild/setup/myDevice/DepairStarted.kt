package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

/**
 * Reducer that sets DEPAIR to not loading and sets goBack to true in one copy.
 */
object DepairStarted : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState) =
        state.copy(isLoading = Pair(MyDeviceLoading.DEPAIR, false), goBack = true)
}
