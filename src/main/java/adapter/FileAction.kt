/*
 * Defines the closed set of actions a file screen can dispatch. Data subclasses carry the file,
 * name, flags or list an action needs, and object subclasses are payload-free singletons, so a
 * `when` over FileAction can be exhaustive.
 */
package adapter

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles

sealed class FileAction {
    /**
     * The default is read from preferences again on every construction that leaves it out.
     */
    data class RefreshRecorderFiles(val source: Int = PreferencesUtil.getInstance().getInt("recorder_file_source_key")) : FileAction()
    data class RenameFiles(val recorderFile: CHRecordFiles, val fileNikename  : String) : FileAction()
    /**
     * All three targets default to false, so callers must opt into each one explicitly.
     */
    data class DeleteFiles(
        val recorderFile: CHRecordFiles,
        val isDeleteLocalFile: Boolean = false,
        val isDeleteDeviceFile: Boolean = false,
        val isDeleteCloudFile: Boolean = false
    ) : FileAction()
    data class DownloadingFiles(val recorderFile: CHRecordFiles) : FileAction()
    data class Recorded(val list: List<CHRecordFiles>) : FileAction()
    object CheckRecordingFile : FileAction()
    object CancelDownloads : FileAction()
    object ClearSelection : FileAction()
    object StopSync : FileAction()
    object ExitPage : FileAction()
    object SelectAllFiles : FileAction()
    object OpenRecordingList : FileAction()
}
