/*
 * Logs a non-null Boolean after an isShowDevice label and skips null input.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

internal val logShowDeviceInfo: (Boolean?) -> Unit = {
    if (it!=null) {
        Logger2.info("isShowDevice" + " " + it)
    }

}
