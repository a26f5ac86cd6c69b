package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.functional.UnaryFunction

class PlayAudioFragmentOnConfigDialog6_2(private val fragment: PlayAudioFragment):
    UnaryFunction<Long, Unit> {
    override fun invoke(sessionId: Long) {
        // Asks the fragment to show its delete tips for this sessionId.
        fragment.showDeleteHighlightTips(sessionId)
    }
}
