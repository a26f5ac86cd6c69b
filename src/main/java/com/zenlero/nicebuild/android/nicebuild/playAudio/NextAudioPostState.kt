/*
 * Builds a state reducer that moves playback to the recording after the given index and wraps to
 * the first one past the end, while resetting the decibel list to empty for the new recording.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import app.playaudio.PlayAudioViewState

internal class NextAudioPostState(
    private val allRecorderFilesList: List<CHRecordFiles>,
    private val index: Int
) : (PlayAudioViewState) -> PlayAudioViewState {

    override fun invoke(prevState: PlayAudioViewState): PlayAudioViewState {

        val list = arrayListOf<@JvmSuppressWildcards Double>()

        // With three files, index 1 exceeds nothing and selects element 2, while index 2 or more
        // is above size minus two and wraps to the first.
        return prevState.copy(
            decibelList = list,
            currentCHRecordFiles =
                if (index > allRecorderFilesList.size - 2) {
                    //如果是最后一项的话，那么就回到第一项
                    allRecorderFilesList.first()
                } else {
                    //不是最后一项的话，那么就+1
                    allRecorderFilesList[index + 1]
                },
        )
    }
}
