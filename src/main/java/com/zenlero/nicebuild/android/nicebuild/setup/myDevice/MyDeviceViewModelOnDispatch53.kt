/*
 * Reducer that clears the download-package loading flag, with the same result as
 * MyDeviceViewModelOnDispatch54 and both download callback reducers.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch53 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        // 取消loading状态
        return oldValue.copy(
            isLoading = MyDeviceLoading.DOWNLOADOTAPACKGE to false,
        )
    }
}
