/*
 * Forwards a session id to the view model, wrapped in a PlayAudioAction.DibblingAudio action, so
 * the view model handles it.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioAction

class PlayAudioFragmentOnConfigDialog6_1(private val fragment: PlayAudioFragment):
    Function1<Long, Unit> {
    override fun invoke(sessionId: Long) {
        fragment.viewModel.handleAction(
            PlayAudioAction.DibblingAudio(
                sessionId
            )
        )
    }
}
