/*
 * A periodic callback that reports growth in CloudFilesManager.uploadProgress since the last call,
 * measured against downloadProgress, to the listener divided by 1024.
 */
package com.zenlero.nicebuild.android.nicebuild.util

import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager
import java.util.Locale
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class SpeedDownloadAction(val listener: (Double) -> Unit) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        var downloadProgress = CloudFilesManager.downloadProgress
        var uploadProgress = CloudFilesManager.uploadProgress
        // Example: upload 204800 and download 102400 give 102400, reported as 100.0; a negative
        // difference is clamped to 0.
        var syncSize =uploadProgress - downloadProgress
        if (syncSize < 0){
            syncSize = 0.0
        }
        // Moving downloadProgress up to uploadProgress makes the next call measure only new
        // growth.
        CloudFilesManager.downloadProgress = uploadProgress
        Logger2.instance.d("下载传输速度 syncSize $syncSize")
        val text = String.format(Locale.getDefault(), "下载传输速度(KB/s)：%.2f", syncSize / 1024)
        Logger2.instance.d(text)
        listener.invoke(syncSize / 1024)
    }
}
