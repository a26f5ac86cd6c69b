/*
 * Stops playback in the UI: it first applies StopPlayStateUpdate to the state, then clears the
 * view model's playing flag.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.LiveDataUtils

internal class StopPlayAction(private val viewModel: PlayAudioViewModel, private val formatTime: String) {

    fun run() {
        LiveDataUtils.setReducedValue(viewModel._uiState, StopPlayStateUpdate(viewModel,formatTime))
        viewModel.setIsPlayingNow(false)
    }

}
