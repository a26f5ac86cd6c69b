/*
 * Reducer for the stopped state that picks the position to show: the full duration when the view
 * model reports the end, and otherwise the last stored progress value.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.audio.formatMinutesSeconds
import app.playaudio.PlayAudioViewState

internal class StopPlayStateUpdate
    (
    private val viewModel: PlayAudioViewModel,
    private val formatTime: String
) :
    (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        // If isAtEnd is true, the fields get formatTime and duration. Otherwise, with
        // mCurrentPlayTime 5000, the text is formatMinutesSeconds(5000) and currentTime is 5000.
        return state.copy(currentPlayTime = if (viewModel.isAtEnd) formatTime else formatMinutesSeconds(
            viewModel.mCurrentPlayTime
        ), currentTime = if (viewModel.isAtEnd) viewModel.duration.toInt()
        else viewModel.mCurrentPlayTime.toInt()
        )
    }
}
