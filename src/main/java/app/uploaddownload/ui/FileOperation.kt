/*
 * Describes requests the upload and download screen can make: deleting, downloading or uploading
 * lists of file and selection-flag pairs, or fetching files by an integer type.
 */
package app.uploaddownload.ui

import app.audio.MutablePair
import app.sync.model.RecordFileItem

sealed class FileOperation {
    /**
     * Every target flag defaults to false, so a caller has to turn on each location to delete
     * from.
     */
    data class DeleteFiles(
        val recorderFiles: List<MutablePair<RecordFileItem, Boolean>>,
        val isDeleteLocalFile: Boolean = false,
        val isDeleteDeviceFile: Boolean = false,
        val isDeleteCloudFile: Boolean = false,
    ) : FileOperation()

    data class DownloadFiles(
        val recorderFiles: List<MutablePair<RecordFileItem, Boolean>>,
        val isDownloadDeviceFile: Boolean = false,
        val isDownloadCloudFile: Boolean = false,
    ) : FileOperation()

    data class UploadFiles(
        val recorderFiles: List<MutablePair<RecordFileItem, Boolean>>
    ) : FileOperation()

    data class FetchRecorderFiles (
        val type: Int
    ) : FileOperation()
}
