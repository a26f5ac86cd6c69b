/*
 * Reducer that marks the OTA package download as in progress by setting isLoading to that
 * operation paired with true.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch51 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        return oldValue.copy(
            isLoading = MyDeviceLoading.DOWNLOADOTAPACKGE to true,
        )
    }
}
