/*
 * Publishes the total play time into the UI state, using the given formatted string and the view
 * model's duration, via ShowFormatTimeUpdate.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.LiveDataUtils

class ShowFormatTimeAction(
    private val viewModel: PlayAudioViewModel,
    private val formatTime: String,
) {
    fun run() {
        LiveDataUtils.setReducedValue(
            viewModel._uiState,
            ShowFormatTimeUpdate(formatTime = formatTime, viewModel = viewModel)
        )
    }
}
