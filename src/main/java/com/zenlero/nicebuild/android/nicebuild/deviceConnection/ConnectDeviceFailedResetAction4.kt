/*
 * Cancel listener on the connection failure tips that restarts scanning through resetScanState.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

class ConnectDeviceFailedResetAction4(private val fragment: DeviceConnectionFragment):
    () -> Unit
{
    override fun invoke() {
        fragment.resetScanState()
    }
}
