/*
 * Reducer posted when the OTA download fails; it sets isLoading to the download-package operation
 * paired with false.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDownloadFile1OnError1 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        // 取消loading状态
        return oldValue.copy(
            isLoading = MyDeviceLoading.DOWNLOADOTAPACKGE to false,
        )
    }
}
