/*
 * Empties the view state's mark list by copying the state with a new, empty mutable list.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

object ClearMarkPointReducer : (PlayAudioViewState) -> PlayAudioViewState {

    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        return state.copy(currentstandardWeights = mutableListOf())
    }
}
