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
    uiState.postState(PlayAudioViewModelSetLoading1(true))
    // Only a file whose sessionId matches an entry in audioList is renamed remotely; otherwise the
    // rename goes straight to the local record.
    val localBean = audioList.find {
        recorderFile.sessionId == it.sessionId
    }
    localBean?.let {
        val response = fileRepository.renameAudio(it.id.toInt(), fileName = fileNikename)
        when {
            // When the remote rename fails, the local record and the current file's name stay
            // unchanged.
            !response.isSuccess() -> {
                uiEvent.postLiveValue(WaveformAction.Pause)
                return
            }
        }
    }
    RecordFilesRepository.getInstance().updateRecordFile(recorderFile.key, fileNikename)
    // 更新当前文件的名称
    mCurrentCHRecordFiles.fileNickName = fileNikename

    // Posted after fileNickName is set so the reducer copies the new name.
    uiState.postState(PlayAudioViewModelOnRenameFiles11(this))
    uiState.postState(PlayAudioViewModelSetLoading1(false))
}
