/*
 * Reducer that replaces the device session id list in the view state with the given list and
 * leaves other fields as they were.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

internal class DeviceRecorderFileListUpdate
    (
    private val deviceSessionIdLists: List<Long>
) :
    (PlayAudioViewState) -> PlayAudioViewState {
    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        return state.copy(deviceSessionIdLists = deviceSessionIdLists)
    }
}
