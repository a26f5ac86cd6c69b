/*
 * Copies the view state with cloudSessionIdLists replaced by the given list; every other field is
 * carried over unchanged.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

class CloudSessionIdListReducer(
    private val cloudSessionIdLists: List<Long>
) :
    (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        return state.copy(cloudSessionIdLists = cloudSessionIdLists)
    }
}
