/*
 * Reducer that stores conversion progress, narrowed from Double to Float, and resets the finish
 * flag to false on every update.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

class ConvertProgressUpdate(
    private val progress: Double
) : (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        return state.copy(convertProgress = progress.toFloat(), convertFinish = false)
    }
}
