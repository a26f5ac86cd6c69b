/*
 * Stops the current audio, then finds where the open recording sits in the stored list and posts a
 * reducer with that list and position. The UI state can then step to the previous or next file.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.postState
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import player.AudioPlayer

suspend fun PlayAudioViewModel.onPreviousOrNextAudio1(
    playBarState: PlayBarState
) {
    // 停止当前音频的处理线程
    mAudioBuffer?.let {
        // Shutting down and dropping the executor keeps the old file's processing thread from
        // running on.
        it.executor?.shutdown()
        it.executor = null
    }
    audioPrepared = false
    if (AudioPlayer.instance == null) {
        // The second null check inside the lock stops two callers from each creating a player.
        synchronized(AudioPlayer::class.java) {
            if (AudioPlayer.instance == null) {
                AudioPlayer.instance = AudioPlayer()
            }
        }
    }
    AudioPlayer.instance!!.stop()
    // Both branches load the same list. Any other state returns here, after playback has already
    // stopped.
    val allReCordFiles = when (playBarState) {
        PlayBarState.PREVIOUS -> {
            RecordFilesRepository.getInstance().getAllRecordFiles()
        }
        PlayBarState.NEXT -> {
            RecordFilesRepository.getInstance().getAllRecordFiles()
        }
        else -> return
    }

    if (allReCordFiles.size == 1) return
    // If no stored key matches the current file, the index stays -1 and is passed to the reducer
    // as is.
    var index = -1
    for ((arrayIndex, chRecordFiles) in allReCordFiles.withIndex()) {
        if (mCurrentCHRecordFiles.key == chRecordFiles.key) {
            index = arrayIndex
            break
        }
    }
    Logger2.debug("当前位置 $index")
    if (playBarState == PlayBarState.PREVIOUS) {
        // 上一首
        uiState.postState(PlayAudioViewModelOnPreviousOrNextAudio11(allReCordFiles, index))
    } else {
        // 下一首
        uiState.postState(PlayAudioViewModelOnPreviousOrNextAudio12(allReCordFiles, index))
    }
}
