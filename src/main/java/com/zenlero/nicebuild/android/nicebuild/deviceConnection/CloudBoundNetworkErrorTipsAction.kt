/*
 * Confirm action for the binding network-error tips that clears the list and rescans.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

class CloudBoundNetworkErrorTipsAction(private val fragment: DeviceConnectionFragment):
    () -> Unit
{
    override fun invoke() {
        fragment.resetScanState()
    }
}
