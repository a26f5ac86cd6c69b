/*
 * Reducer that sets the total playback time in two forms: the preformatted string as given, and
 * viewModel.duration, read when the reducer is applied and converted to Int.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

class ShowFormatTimeUpdate(
    private val formatTime: String,
    private val viewModel: PlayAudioViewModel,
) : (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        return state.copy(
            totalPlayTime = formatTime,
            totalTime = viewModel.duration.toInt(),
        )
    }
}
