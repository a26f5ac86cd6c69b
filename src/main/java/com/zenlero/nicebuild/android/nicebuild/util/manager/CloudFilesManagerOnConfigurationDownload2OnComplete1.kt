/*
 * Runs after the downloaded file is saved. It removes the entry at syncingIndex, then starts the
 * next download only when sequenceSync is set and downloaded is true, and otherwise just notifies
 * listeners of the current list.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import java.util.Objects

class CloudFilesManagerOnConfigurationDownload2OnComplete1(
    private val manager: CloudFilesManager,
    private val syncingIndex: Int,
    private val sequenceSync: Boolean
) : (Boolean) -> Unit {
    override fun invoke(downloaded: Boolean) {
        if (manager.mCloudFilesResultListener.isNotEmpty()) {
            manager.mCloudFilesResultListener.forEach {
                Objects.requireNonNull(it)
            }
        }

        // 移出下载项
        manager.removeDownloadItem(syncingIndex)

        // 是否同步下载
        if (sequenceSync && downloaded){
            manager.startDownloadRecorderFiles()
        }else{
            // 通知更新录音文件列表
            manager.notifyRecorderFilesChanged(manager.mDownloadSyncingFile)
        }
    }

}
