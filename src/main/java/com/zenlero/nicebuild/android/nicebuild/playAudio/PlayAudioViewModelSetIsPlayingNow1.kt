package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

suspend fun PlayAudioViewModel.setIsPlayingNow1(isPlayingNow: Boolean) {
    Logger2.debug("playstate $isPlayingNow")
    // Only updates _playingState; the player itself is not touched.
    _playingState.value = isPlayingNow
}
