/*
 * Downloads the queued cloud recordings one at a time. Each call is launched on the main
 * dispatcher, takes the entry at syncingIndex and fetches its download URL on the IO dispatcher.
 * It then streams the file to getFilePath's destination through DownloadManager and keeps the
 * handle in mDisposable. Progress goes to CloudFilesManager.uploadProgress and to every result
 * listener, and completion hands off to saveRecorderFile. A failed URL request or download drops
 * the entry and calls this function again with index 0, and an empty queue ends the sync.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.network.manager.DownloadListener
import com.zenlero.nicebuild.android.nicebuild.common.network.manager.DownloadManager
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

fun CloudFilesManager.onStartDownloadRecorderFiles(
    syncingIndex: Int = 0,
    sequenceSync: Boolean = false
) {
    this.coroutineScope.launch(dataSource.main) {
        Logger2.info("需要下载 ${mDownloadAudioInformation.size}")

        if (mDownloadAudioInformation.isEmpty()) {
            // Cleared before the notifications below so that they report not loading and
            // END_OF_SYNC.
            CloudFilesManager.isDownloading = false
            fileTransferHelper.dispose()
            notifyDownloadResult(2)
            Logger2.debug("isDownload ${CloudFilesManager.isDownloading}")
            notifyLoadingState(CloudFilesManager.isDownloading)
            notifySyncState(
                if (CloudFilesManager.isDownloading) SyncState.SYNCING else SyncState.END_OF_SYNC,
                SyncMode.DOWNLOAD
            )
            return@launch
        }

        // Set before the request so that the notifications at the end report SYNCING while the
        // transfer runs.
        CloudFilesManager.isDownloading = true
        fileTransferHelper.dispose()
        // The HTTP call runs on IO and execution returns to the main dispatcher afterwards; the sn
        // at this index must be non-null.
        val result = withContext(dataSource.io) {
            executeHttp {
                preferencesStore.getDevicesFileDownloadUrl(
                    sn = mDownloadAudioInformation[syncingIndex].sn!!,
                    sessionId = mDownloadAudioInformation[syncingIndex].sessionId
                )
            }
        }
        Logger2.debug("result $result")
        if (result is ApiSuccessApiResponse) {
            val item = mDownloadAudioInformation[syncingIndex]
            val url = result.data!!.url
            val destPath =
                getFilePath(item.sn ?: "", item.sessionId)


            // Starts at -1 so that a first report of 5 passes the step test, since 5 - (-1) = 6 >
            // 5. After that a rise of more than 5 is needed: following 5, a report of 10 is
            // skipped and 11 is accepted.
            var currentPercentage = -1

            var downloadSpeed = 0.0

            CloudFilesManager.uploadProgress = 0.0


            // mDownloadSyncingFile is read at the same index as mDownloadAudioInformation, so the
            // two lists must stay aligned.
            mDownloadSyncingFile[syncingIndex].syncState = 0

            fileTransferHelper.speedDownload {
                downloadSpeed = it
            }
            mDisposable = DownloadManager.download(url, destPath, object : DownloadListener {
                // The stored progress is the last reported step, not 100. saveRecorderFile reads
                // the same index, so the list must keep its order until that save runs; its
                // callback then drops the entry and goes on with the next one.
                override fun onComplete(filePath: String?) {
                    CloudFilesManager.uploadProgress = currentPercentage.toDouble()
                    saveRecorderFile(syncingIndex, CloudFilesManagerOnConfigurationDownload2OnComplete1(
                        this@onStartDownloadRecorderFiles, syncingIndex, true))
                }

                override fun onProgress(progress: Int) {
                    if (progress - currentPercentage > 5) {
                        currentPercentage = progress
                        Logger2.debug("currentPercentage $currentPercentage")
                        CloudFilesManager.uploadProgress = currentPercentage.toDouble()

                        if (mCloudFilesResultListener.isNotEmpty()) {
                            mCloudFilesResultListener.forEach {
                                it.onProgress(null, currentPercentage)
                            }
                        }
                    }
                }

                // Recovery resumes from the head of the queue with default arguments, so if the
                // removal empties the queue, the new call ends the sync through the branch at the
                // top.
                override fun onFail() {
                    currentPercentage = 0
                    CloudFilesManager.isDownloading = false
                    fileTransferHelper.dispose()
                    removeDownloadItem(syncingIndex)
                    onStartDownloadRecorderFiles()
                }
            })

            // Listeners first see 0 once the download has been started.
            if (mCloudFilesResultListener.isNotEmpty()) {
                mCloudFilesResultListener.forEach {
                    it.onProgress(null, 0)
                }
            }
        } else {
            Logger2.info("获取音频文件地址异常")
            handleSyncResult(result, false)
            fileTransferHelper.dispose()
            // Same recovery as a failed download: the entry is dropped and the queue restarts at
            // index 0.
            removeDownloadItem(syncingIndex)
            onStartDownloadRecorderFiles()
        }

        // Runs after either branch; when a download has started, isDownloading is still true here,
        // so SYNCING is reported.
        Logger2.debug("isDownload ${CloudFilesManager.isDownloading}")
        notifyLoadingState(CloudFilesManager.isDownloading)
        notifySyncState(
            if (CloudFilesManager.isDownloading) SyncState.SYNCING else SyncState.END_OF_SYNC,
            SyncMode.DOWNLOAD
        )
    }
}
