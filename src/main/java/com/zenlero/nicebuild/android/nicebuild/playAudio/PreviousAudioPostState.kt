/*
 * Builds a state reducer that steps playback back to the recording before the given index,
 * wrapping from the first to the last, and resets the decibel list to empty.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import app.playaudio.PlayAudioViewState

internal class PreviousAudioPostState(
    private val allRecorderFilesList: List<CHRecordFiles>,
    private val index: Int
) : (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(prevState: PlayAudioViewState): PlayAudioViewState {

        val list = arrayListOf<@JvmSuppressWildcards Double>()

        // With three files, index 2 selects element 1 and index 0 selects the last, while any
        // index of 3 or more falls back to the first.
        return prevState.copy(
            decibelList = list,
            currentCHRecordFiles =
            if (index > allRecorderFilesList.size - 1) {
                //超出最后一项的话，那么就回到第一项
                allRecorderFilesList.first()
            } else if (index == 0) {
                //如果是第一项的话，那么就到最后一项
                allRecorderFilesList.last()
            } else {
                //不是第一项的话，那么就-1
                allRecorderFilesList[index - 1]
            }
            ,
        )
    }
}
