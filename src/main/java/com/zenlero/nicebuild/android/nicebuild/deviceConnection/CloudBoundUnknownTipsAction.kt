/*
 * Confirm action for the unknown binding error tips that calls resetScanState to rescan.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

class CloudBoundUnknownTipsAction(private val fragment: DeviceConnectionFragment):
    () -> Unit
{
    override fun invoke() {
        fragment.resetScanState()
    }
}
