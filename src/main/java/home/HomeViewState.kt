/*
 * Immutable home screen state that pairs the device connection mode with the Wi-Fi status, both
 * starting at NONE.
 */
package home

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.device.entity.DeviceConnectModeStatus
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.WifiConnectionStatus

data class HomeViewState(
    val deviceState: DeviceConnectModeStatus = DeviceConnectModeStatus.NONE,
    val wifiConnectionStatus: WifiConnectionStatus = WifiConnectionStatus.NONE,
)
