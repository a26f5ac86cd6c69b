/*
 * Deletes the marks at one timestamp, in seconds, for the current recording: first from the
 * locally stored weight list, then from the UI state, and finally on the server. The local removal
 * and UI refresh run on every call; the server step runs only when a server audio id is set and
 * the current audio key matches the current file key.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.audio.toTotalSeconds
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderStandardWeight
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFilePreferenceHelper
import app.util2.postState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * 删除标重
 */
internal suspend fun PlayAudioViewModel.onDeleteMarkWeight(timestamp: Long) {
    Logger2.d("需要删除此时间戳 $timestamp")
    val recorderFilePreferenceHelper = RecorderFilePreferenceHelper.getInstance()

    // 删除音频文件内的标重
    val recorderStandardWeight = run {
        val currentCHRecordFilesKey = mCurrentCHRecordFiles.key

        val chRecorderStandardWeights = recorderFilePreferenceHelper.getStandardWeights()

        // A recording with no saved entry gets a new one for its key, so after this call an entry
        // is saved for it even if it stays empty.
        val mCurrentCHRecorderStandardWeight = chRecorderStandardWeights.find {
            it.key == currentCHRecordFilesKey
        } ?: CHRecorderStandardWeight(currentCHRecordFilesKey)

        // Each mark is compared in whole seconds, so every mark falling in that second is removed.
        val needForRemoves =
            mCurrentCHRecorderStandardWeight.standardWeights.filter {
                it.toTotalSeconds() == timestamp
            }

        mCurrentCHRecorderStandardWeight.standardWeights.removeAll(needForRemoves)

        // All old entries for this key are dropped and the updated one appended, leaving exactly
        // one entry for the key, placed last.
        val elements = chRecorderStandardWeights.filter { it.key != currentCHRecordFilesKey }

        val list = elements + mCurrentCHRecorderStandardWeight

        recorderFilePreferenceHelper.saveStandardWeights(ArrayList(list))
        mCurrentCHRecorderStandardWeight
    }

    // 刷新 UI
    _uiState.postState {
        // Marks are numbered by position from 1, so marks at 5 s and 12 s become (1, 5) and (2,
        // 12).
        val weightPairs = recorderStandardWeight.standardWeights.mapIndexed { index, standardWeight ->
            index + 1 to standardWeight.toTotalSeconds()
        }
        copy(
            currentstandardWeights = weightPairs.toSet().toMutableList()
        )
    }

    if (currentAudioId == -1L) return
    if (currentAudioKey != mCurrentCHRecordFiles.key)return

    // 删除云端的标重信息
    val markPointsInformation = mFileRepository.getMarkPoint(currentAudioId)
    Logger2.d("音频信息的标重 $markPointsInformation")


    // 是否存在删除的标点
    val needForRemove = (markPointsInformation.data ?: return).filter {
        it.startPoint == timestamp
    }

    Logger2.d("需要移除云端的标重信息有 $needForRemove")

    // Each server removal is requested separately; a failure is only logged, and the local list
    // has already changed.
    needForRemove.forEach {
        val unMarkPoint =
            mFileRepository.unMarkPoint(it.id)
        Logger2.d("移除结果 ${unMarkPoint.isSuccess}")
    }


}
