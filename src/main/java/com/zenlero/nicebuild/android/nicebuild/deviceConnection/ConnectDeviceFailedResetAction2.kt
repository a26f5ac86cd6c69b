/*
 * Confirm action for connection failures with any other reason that restarts the scan.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

class ConnectDeviceFailedResetAction2(private val fragment: DeviceConnectionFragment):
    () -> Unit
{
    override fun invoke() {
        fragment.resetScanState()
    }
}
