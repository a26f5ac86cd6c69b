/*
 * Passes a session id straight to the fragment's deleteHighlightTips.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio


class PlayAudioFragmentOnConfigDialog6_2(private val fragment: PlayAudioFragment):
    Function1<Long, Unit> {
    override fun invoke(sessionId: Long) {
        fragment.deleteHighlightTips(sessionId)
    }
}
