/*
 * Returns a copy of the given FileViewState with deviceState set to the CHDeviceStatus captured at
 * construction, so every call applies the same status.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus

class DeviceStateReducer(status: CHDeviceStatus) : Function1<FileViewState, FileViewState> {
    val deviceState = status
    override fun invoke(state: FileViewState): FileViewState {
        return state
            .copy(
                deviceState = deviceState
            )
    }

}
