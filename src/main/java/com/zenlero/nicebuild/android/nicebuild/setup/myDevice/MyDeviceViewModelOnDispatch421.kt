/*
 * Reducer for a finished update check, built from whether a newer version exists and the latest
 * version information.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.OTALatestVersonInformation

class MyDeviceViewModelOnDispatch421(
    private val hasNewVersion: Boolean,
    private val information: OTALatestVersonInformation,
) : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        // Ends the check-update loading, records for example true paired with
        // information.versionCode in haveUpdate, and sets both OTA push fields to null.
        return oldValue.copy(
            isLoading = MyDeviceLoading.CHECKUPDATE to false,
            haveUpdate = hasNewVersion to information.versionCode,
            otaPushProgress = null,
            otaPushFinish = null,
        )
    }
}
