/*
 * Reducer that finishes the depair operation by clearing its loading flag and setting goBack to
 * true in the same copy.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch82 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        // 取消loading状态，刷新列表
        return oldValue.copy(
            isLoading = MyDeviceLoading.DEPAIR to false,
            goBack = true,
        )
    }
}
