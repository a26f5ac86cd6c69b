/*
 * Link-click listener on the connection failure tips that clears the list and rescans.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

class ConnectDeviceFailedResetAction3(private val fragment: DeviceConnectionFragment):
    () -> Unit
{
    override fun invoke() {
        fragment.resetScanState()
    }
}
