/*
 * Reducer that marks the fetch-state operation as loading, passing only isLoading to copy as a
 * pair of operation and flag.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch2 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        // 更新loading状态
        return oldValue.copy(isLoading = MyDeviceLoading.FETCHSTATE to true)
    }
}
