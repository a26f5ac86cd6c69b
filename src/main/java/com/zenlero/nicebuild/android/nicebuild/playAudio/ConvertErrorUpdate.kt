/*
 * Reducer that marks a conversion as failed: it clears the finish flag and records the given error
 * code, leaving every other field unchanged.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

class ConvertErrorUpdate(
    private val errorCode: Int,
) : (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        return state.copy(
            convertFinish = false,
            convertErrorCode = errorCode
        )
    }
}
