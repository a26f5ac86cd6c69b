/*
 * Closed set of actions for the audio playback screen: resetting, seeking, speed changes,
 * deleting, renaming and converting files, and editing marks and tags. Because the class is
 * sealed, a when over these types can be exhaustive. Actions without parameters are singletons,
 * and the rest are data classes with value equality.
 */
package app.playaudio

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayBarState

sealed class PlayAudioAction {
    object PlayAudioReset : PlayAudioAction()
    data class DibblingAudio(val progress: Long) : PlayAudioAction()
    data class PlayAudioSeekBar(val progress: Long) : PlayAudioAction()
    data class SetAudioPlaySpeed(val speed: Float) : PlayAudioAction()
    /**
     * All three delete targets default to false, so only explicitly flagged locations are
     * included.
     */
    data class DeleteFiles(
        val recorderFile: CHRecordFiles,
        val isDeleteLocalFile: Boolean = false,
        val isDeleteDeviceFile: Boolean = false,
        val isDeleteCloudFile: Boolean = false
    ) :
        PlayAudioAction()

    data class RenameFiles(val recorderFile: CHRecordFiles, val fileNikename: String) :
        PlayAudioAction()

    data class PlayAudioBarClicked(val state: PlayBarState) : PlayAudioAction()
    data class ConvertFile(val recorderFile: CHRecordFiles) : PlayAudioAction()

    data class DeleteMarkWeight(val timestamp: Long) : PlayAudioAction()
    data class UpdateTagInformation(
        val tag: String,
    ) : PlayAudioAction()

    data class SetCHRecordFiles(
        val files: CHRecordFiles
    ) : PlayAudioAction()
}
