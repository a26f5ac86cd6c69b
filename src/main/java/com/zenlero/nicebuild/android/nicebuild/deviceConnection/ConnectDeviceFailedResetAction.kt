/*
 * Confirm action for mode-mismatch, recording and token-mismatch connection failures that restarts
 * scanning.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

class ConnectDeviceFailedResetAction(private val fragment: DeviceConnectionFragment):
    () -> Unit
{
    override fun invoke() {
        fragment.resetScanState()
    }
}
