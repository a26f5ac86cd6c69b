/*
 * Default dismiss listener set by showTips that writes a fixed debug log message.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

object DeviceLostJumpLog: () -> Unit
{
    override fun invoke() {
        Logger2.logger.debug("准备跳转")
    }
}
