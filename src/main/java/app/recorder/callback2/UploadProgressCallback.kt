/*
 * Tracks the upload progress of one file for CloudFilesManager and passes it on to the file list,
 * the sync state and the result listeners. Each callback adds speed to the shared uploadedBytes
 * counter and turns the counter into a whole percent of totalBytes. The list entry is replaced
 * with an updated copy, and listeners are told, only when that percent changes. uploadIndex grows
 * by 100 for each finished file, so it adds to the current percent to give overall progress.
 */
package app.recorder.callback2

import app.progress2.ProgressListener
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager
import kotlin.jvm.internal.Ref
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class UploadProgressCallback(
    private val uploadedBytes: Ref.LongRef,
    private val totalBytes: Ref.LongRef,
    private val lastProgress: Ref.IntRef,
    private val bluetoothSyncRecorderFilesManager: CloudFilesManager,
    private val finalIndex: Int,
    private val finalTempSpeed: Ref.DoubleRef
) :
    ProgressListener {

    override fun onProgress(writtenBytes: Long, totalBytes: Long, isFinished: Boolean, speed: Long) {

        // Stored exactly as the transfer reports it, apart from the summed counter below.
        CloudFilesManager.uploadProgress = writtenBytes.toDouble()

        // The speed argument, not writtenBytes, is summed into the running count that the percent
        // is taken from.
        uploadedBytes.element += speed

        // Integer division truncates, so 1500 of 4000 bytes gives 150000 / 4000 = 37.
        val progress = ((uploadedBytes.element * 100) / this.totalBytes.element).toInt()

        if (lastProgress.element != progress) {
            lastProgress.element = progress

            Logger2.instance.info("上传进度 $progress 是否完成 $isFinished")

            // 更新当前的UI 文件列表中的文件
            val syncingFile = bluetoothSyncRecorderFilesManager.mUploadRecorderFiles[finalIndex].clone()
            syncingFile.progress = progress
            syncingFile.speed = finalTempSpeed.element

            bluetoothSyncRecorderFilesManager.mUploadRecorderFiles[finalIndex] =
                syncingFile

            bluetoothSyncRecorderFilesManager.notifySyncState(
                if (CloudFilesManager.isUploading) SyncState.SYNCING else SyncState.END_OF_SYNC,
                SyncMode.UPLOAD
            )

            // Example: after two finished files uploadIndex is 200, so 50 percent of the next file
            // with downloadIndex 4 gives (50 + 200) / 4 = 62.5.
            val resultProgress =
                (progress + bluetoothSyncRecorderFilesManager.uploadIndex) / bluetoothSyncRecorderFilesManager.downloadIndex.toFloat()

            // One-based number of the current file, e.g. downloadIndex 4 with 2 entries still
            // listed gives 3.
            val uploadIndex =
                bluetoothSyncRecorderFilesManager.downloadIndex - bluetoothSyncRecorderFilesManager.mUploadRecorderFiles.size + 1

            val uploadFilesTotal = bluetoothSyncRecorderFilesManager.downloadIndex

            bluetoothSyncRecorderFilesManager.mCloudFilesResultListener.takeIf { it.isNotEmpty() }?.forEach {
                it.onProgressUpdate(resultProgress, uploadIndex, uploadFilesTotal)
            }

            bluetoothSyncRecorderFilesManager.notifyRecorderFilesChanged(bluetoothSyncRecorderFilesManager.mUploadRecorderFiles)
        }

        if (isFinished) {
            // This runs after the progress block, so the finishing callback still reports with the
            // previous uploadIndex.
            bluetoothSyncRecorderFilesManager.uploadIndex += 100

            bluetoothSyncRecorderFilesManager.fileTransferHelper.reset()
        }
    }
}
