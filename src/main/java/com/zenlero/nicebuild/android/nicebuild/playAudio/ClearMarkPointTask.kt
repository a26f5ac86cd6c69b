package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.setState

class ClearMarkPointTask(
    private val model: PlayAudioViewModel
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        // Only markPoint is emptied. All other view state fields carry over.
        model.viewStates.setState(ClearMarkPointReducer)
    }
}
