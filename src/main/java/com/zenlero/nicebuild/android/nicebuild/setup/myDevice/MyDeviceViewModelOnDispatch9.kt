/*
 * Reducer that marks fetch-state as loading, producing the same isLoading pair as
 * MyDeviceViewModelOnDispatch2 and MyDeviceViewModelOnDispatch3.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch9 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        // 更新loading状态
        return oldValue.copy(isLoading = MyDeviceLoading.FETCHSTATE to true)
    }
}
