/*
 * Callable action that, when run, dispatches an OTA push start intent through the fragment's
 * view-model delegate.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceIntent

internal class AlreadyLatestVersionAction(
    private val fragment: MyDeviceFragment
) : () -> Unit {
    override fun invoke(): Unit = with(fragment) {
        viewModelDelegate.onDispatch(MyDeviceIntent.OtaPushStart)
    }
}
