/*
 * Wraps one device status as a suspending call that hands setReducedValue a DeviceStateReducer
 * built from that status, applied to the file view model's viewStateData.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import app.util2.setReducedValue
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus

class DeviceStateUpdate(
    private val viewModel: FileViewModel,
    private val deviceState: CHDeviceStatus
) {
    suspend operator fun invoke() {
        viewModel.viewStateData.setReducedValue(
            DeviceStateReducer(deviceState)
        )
    }
}
