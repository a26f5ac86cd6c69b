/*
 * Adds a mark at the current play position: it saves the mark locally under the current file key
 * and republishes the numbered marks to the UI state. Then, when a server audio id is set and the
 * key matches, it sends the mark to the server as a point in seconds.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.audio.toTotalSeconds
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFilePreferenceHelper
import app.util2.postState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * 进行记标
 */
internal suspend fun PlayAudioViewModel.onMarkWeight() {
    // 埋点
    FirebaseAnalyticsHelper.getInstance().logCurrentTime(mCurrentPlayTime.toString())
    // Snapshot of the field, so the local and server steps below use one value.
    val mCurrentPlayTime = this.mCurrentPlayTime

    val recorderFilePreferenceHelper = RecorderFilePreferenceHelper.getInstance()
    // Rounds down to whole seconds in milliseconds, so 12345 becomes 12000.
    val recorderStandardWeight = recorderFilePreferenceHelper.addStandardWeight(
        mCurrentCHRecordFiles.key, mCurrentPlayTime.run { this - this % 1000 })


    _uiState.postState{

        val weightPairs =
        recorderStandardWeight.standardWeights.mapIndexed { index, standardWeight ->
            index + 1 to standardWeight.toTotalSeconds()
        }
        copy(
            currentstandardWeights = weightPairs.toSet().toMutableList()
        )

    }


    if (currentAudioId == -1L ) return
    if (currentAudioKey != mCurrentCHRecordFiles.key) return

    // Integer division gives seconds, so 12345 becomes 12, the unit that onDeleteMarkWeight
    // matches against.
    val addMarkPoint = mFileRepository.addMarkPoint(
        currentAudioId,
        startPoint = mCurrentPlayTime / 1000
    )

    Logger2.d("添加标重信息结果 ${addMarkPoint.isSuccess}")
}
