/*
 * Renames a recording. If a matching entry exists in audioList, it is edited through
 * mFileRepository first. The local record and the current file are renamed next, and the view
 * state is refreshed, with loading shown throughout.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.WaveformAction
import app.util2.postLiveValue
import app.util2.postState
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository

suspend fun PlayAudioViewModel.onRenameFiles1(
    fileNikename: String,
    recorderFile: CHRecordFiles
) {
    _uiState.postState(PlayAudioViewModelSetLoading1(true))
    // When no entry matches the sessionId, the remote edit is skipped and only the local rename
    // runs.
    val localBean = audioList.find {
        recorderFile.sessionId == it.sessionId
    }
    localBean?.let {
        val response = mFileRepository.editAudio(it.id.toInt(), name = fileNikename)
        when {
            // On failure, a Pause event is sent, loading is cleared and the local name is left
            // unchanged.
            !response.isSuccess -> {
                _toDeviceEvent.postLiveValue(WaveformAction.Pause)
                _uiState.postState(PlayAudioViewModelSetLoading1(false))
                return
            }
        }
    }
    RecordFilesRepository.getInstance().updateRecordFile(recorderFile.key, fileNikename)
    // 更新当前文件的名称
    mCurrentCHRecordFiles.fileNickName = fileNikename

    _uiState.postState(PlayAudioViewModelOnRenameFiles11(this))
    _uiState.postState(PlayAudioViewModelSetLoading1(false))
}
