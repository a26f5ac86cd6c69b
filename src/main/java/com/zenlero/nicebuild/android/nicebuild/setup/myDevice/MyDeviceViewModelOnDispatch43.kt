/*
 * Reducer that ends the check-update loading and leaves haveUpdate as it was, for example null
 * after MyDeviceViewModelOnDispatch41.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch43 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        return oldValue.copy(
            isLoading = MyDeviceLoading.CHECKUPDATE to false,
        )
    }
}
