/*
 * Confirm action for the cloud binding failure tips that restarts the device scan.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

class CloudBoundFailedTipsAction(private val fragment: DeviceConnectionFragment):
    () -> Unit
{
    override fun invoke() {
        fragment.resetScanState()
    }
}
