/*
 * Reducer posted when the OTA package download succeeds, before startRecording is called with the
 * path; it clears the download loading flag.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

object MyDeviceViewModelOnDownloadFile1OnSuccess1 : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        // 取消loading状态
        return oldValue.copy(
            isLoading = MyDeviceLoading.DOWNLOADOTAPACKGE to false,
        )
    }
}
