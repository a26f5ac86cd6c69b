/*
 * Listens to an audio conversion and reports its outcome to CloudFilesManager for the upload slot
 * at finalIndex. A ready file is passed to readyUploadFile with the isUpload flag and the syncing
 * file, and progress is ignored.
 */
package app.recorder.callback2

import app.audio.AudioRecordListener
import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import java.io.File

class OggConvertCallback(
    private val bluetoothSyncRecorderFilesManager: CloudFilesManager,
    private val finalIndex: Int,
    private val isUpload: Boolean,
    private val chSyncingFile: SyncingFile,
) :
    AudioRecordListener {

    override fun onFileReady(file: File) {
        Logger2.instance.info("ogg 地址 ${file.absolutePath}")
        bluetoothSyncRecorderFilesManager.readyUploadFile(
            finalIndex,
            isUpload,
            chSyncingFile,
            file,
            true
        )
    }

    override fun onProgress(progress: Double) {
    }

    /**
     * Every state change is handled as a pause or failure: while uploading is active, the item at
     * finalIndex is removed first, and then the upload run starts again on the remaining list.
     */
    override fun onStateChanged(state: Int) {
        Logger2.instance.info("暂停或者文件转换失败 isUpload: ${CloudFilesManager.isUploading}")
        if (CloudFilesManager.isUploading) {
            bluetoothSyncRecorderFilesManager.removeUploadItem(finalIndex)

            bluetoothSyncRecorderFilesManager.startUploadRecorderFiles()
        }
    }
}
