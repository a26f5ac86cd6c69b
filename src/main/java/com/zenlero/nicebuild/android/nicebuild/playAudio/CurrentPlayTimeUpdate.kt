/*
 * Reducer that writes the playback position in two forms: as text through formatMinutesSeconds and
 * as an Int.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.audio.formatMinutesSeconds
import app.playaudio.PlayAudioViewState

internal class CurrentPlayTimeUpdate
    (
    private val value: Long
) :
    (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        // toInt keeps only the low 32 bits, so a Long value beyond Int range would wrap.
        return state.copy(
            currentPlayTime = formatMinutesSeconds(value),
            currentTime = value.toInt()
        )
    }
}
