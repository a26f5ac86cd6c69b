/*
 * Reducer that sets isLoading to the depair operation paired with true, giving the same state as
 * MyDeviceViewModelOnDispatch61.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch71 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        return oldValue.copy(
            isLoading = MyDeviceLoading.DEPAIR to true
        )
    }
}
