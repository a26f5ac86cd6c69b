/*
 * Transfer listener for the download entry at syncingIndex in the manager's download list. Byte
 * updates become whole percentages, and only a changed percentage writes back an entry with that
 * progress and the speed from tempSpeed, then notifies listeners. Completion stops the transfer
 * helper and saves the file, with follow-up left to the completion callback. An error reports a
 * code, stops the helper, removes the entry and starts downloading again.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import app.progress.TransferListener
import kotlin.jvm.internal.Ref
import retrofit2.adapter.rxjava2.HttpException
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class CloudFilesManagerOnConfigurationDownload2(
    private val manager: CloudFilesManager,
    private val syncingIndex: Int,
    private val sequenceSync: Boolean,
    private val lastPercent: Ref.IntRef,
    private val tempSpeed: Ref.DoubleRef
) : TransferListener {
    override fun onStart() {
        Logger2.debug("开始")
    }

    override fun onBytesUpdated(
        bytesWritten: Long,
        totalSize: Long
    ) {
        // Truncates toward zero, so 512 of 2048 bytes gives 25.0 and p = 25.
        val p = (bytesWritten.toDouble() / totalSize * 100).toInt()
        CloudFilesManager.uploadProgress = bytesWritten.toDouble()
        // Repeated updates within the same percent skip the clone, the write-back and the
        // notification.
        if (lastPercent.element != p) {
            lastPercent.element = p
            val syncingFile = manager.mDownloadSyncingFile[syncingIndex].clone()
            syncingFile.progress = p
            syncingFile.speed = tempSpeed.element
            Logger2.debug("下载进度 $p")
            manager.mDownloadSyncingFile[syncingIndex] = syncingFile
            //通知进度
            manager.notifyRecorderFilesChanged(manager.mDownloadSyncingFile)
        }
    }

    override fun onPathReady(path: String) {
        Logger2.debug("下载成功 路径 $path")
    }

    override fun onComplete() {
        Logger2.debug("下载完成")
        // 文件传输辅助器停止
        manager.fileTransferHelper.dispose()
        // 保存文件，确保下载后的异步操作完成之后触发结束回调
        manager.saveRecorderFile(syncingIndex, CloudFilesManagerOnConfigurationDownload2OnComplete1(
            manager,
            syncingIndex,
            sequenceSync
        )
        )
    }

    override fun onError(error: Throwable) {
        // An HttpException maps to code 1, and any other throwable maps to 0.
        val customizeErrorCode = if (error is HttpException) 1 else 0
        manager.notifyUploadResult(customizeErrorCode)
        Logger2.error("Throwable $error Message ${error.message} CustomizeErrorCode $customizeErrorCode")
        // 文件传输辅助器停止
        manager.fileTransferHelper.dispose()
        // 移出下载项
        manager.removeDownloadItem(syncingIndex)
        // 开始下载
        manager.startDownloadRecorderFiles()
    }
}
