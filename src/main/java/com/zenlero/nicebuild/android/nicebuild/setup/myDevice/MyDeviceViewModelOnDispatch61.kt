/*
 * Reducer that marks the depair operation as loading, the same pair that
 * MyDeviceViewModelOnDispatch82 turns to false.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch61 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        return oldValue.copy(
            isLoading = MyDeviceLoading.DEPAIR to true
        )
    }
}
