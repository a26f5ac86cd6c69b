package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.setState

class ClearMarkPointTask(
    private val model: PlayAudioViewModel
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        // Only the mark list is emptied. All other view state fields carry over.
        model._uiState.setState(ClearMarkPointReducer)
    }
}
