/*
 * Sealed set of one-off effects a device connection screen reacts to: a connect failure with a
 * nullable reason, timeout, success, scanning, Bluetooth off, permission denied, a toast and going
 * back.
 */
package app.deviceconnection

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHConnectBleFailed

sealed class DeviceConnectionEffect {

    class ConnectFailed(val failure: CHConnectBleFailed?) : DeviceConnectionEffect()

    class ShowToast(flag: Boolean) : DeviceConnectionEffect()

    object ShowBluetoothOff : DeviceConnectionEffect()

    object ShowScanning : DeviceConnectionEffect()

    object ConnectTimeout : DeviceConnectionEffect()

    object ShowSuccess : DeviceConnectionEffect()

    object ShowPermissionDenied : DeviceConnectionEffect()

    object NavigateBack : DeviceConnectionEffect()
}
