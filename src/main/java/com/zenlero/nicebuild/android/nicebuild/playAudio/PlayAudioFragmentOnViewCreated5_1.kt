/*
 * Reads currentPlayTime from a PlayAudioViewState, so callers can write
 * PlayAudioFragmentOnViewCreated5_1[state].
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

object PlayAudioFragmentOnViewCreated5_1 {
    operator fun get(fragment: PlayAudioViewState) = fragment.currentPlayTime
}
