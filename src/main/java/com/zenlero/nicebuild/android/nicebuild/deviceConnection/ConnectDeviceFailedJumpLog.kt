/*
 * Dismiss listener for connection failure tips that only writes a fixed debug log message.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

object ConnectDeviceFailedJumpLog: () -> Unit {
    override fun invoke() {
        Logger2.logger.debug("准备跳转")
    }
}
