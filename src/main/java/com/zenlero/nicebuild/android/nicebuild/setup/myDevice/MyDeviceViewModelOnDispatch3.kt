/*
 * Reducer that marks the fetch-state operation as loading by copying the state with isLoading set
 * to that pair.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch3 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        return oldValue.copy(isLoading = MyDeviceLoading.FETCHSTATE to true)
    }
}
