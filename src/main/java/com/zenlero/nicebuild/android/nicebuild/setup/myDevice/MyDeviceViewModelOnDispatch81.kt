/*
 * Reducer with the same effect as MyDeviceViewModelOnDispatch61 and 71: only isLoading is passed,
 * as depair paired with true.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch81 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        return oldValue.copy(
            isLoading = MyDeviceLoading.DEPAIR to true
        )
    }
}
