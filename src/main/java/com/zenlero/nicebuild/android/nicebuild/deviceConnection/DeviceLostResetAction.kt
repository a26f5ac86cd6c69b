/*
 * Confirm action for the user-refused handshake failure that restarts the scan.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

class DeviceLostResetAction(private val fragment: DeviceConnectionFragment):
    () -> Unit
{
    override fun invoke() {
        fragment.resetScanState()
    }
}
