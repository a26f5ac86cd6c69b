/*
 * Reducer that sets isLoading to the download-package operation paired with false, matching
 * MyDeviceViewModelOnDispatch53 for the same input state.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch54 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        // 取消loading状态
        return oldValue.copy(
            isLoading = MyDeviceLoading.DOWNLOADOTAPACKGE to false,
        )
    }
}
