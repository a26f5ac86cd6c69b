/*
 * Reducer that marks a conversion as finished and stores the output file's absolute path, copying
 * all other state fields unchanged.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState
import java.io.File

class ConvertFinishUpdate(
    private val outFile: File
) : (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        return state.copy(
            convertFinish = true,
            convertFilePath = outFile.absolutePath
        )
    }
}
