/*
 * Reducer that starts an update check: it marks the check-update operation as loading and sets
 * haveUpdate to null so no earlier result remains.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDispatch41 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        // 更新loading状态
        return oldValue.copy(
            isLoading = MyDeviceLoading.CHECKUPDATE to true,
            haveUpdate = null,
        )
    }
}
