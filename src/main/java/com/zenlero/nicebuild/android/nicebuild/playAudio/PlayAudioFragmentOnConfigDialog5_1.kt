/*
 * Stops the audio converter's thread pool at once with shutdownNow. A null executor is skipped.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import java.util.concurrent.ThreadPoolExecutor

class PlayAudioFragmentOnConfigDialog5_1(private val fragment: PlayAudioFragment):
    Function0<Unit> {
    override fun invoke() {
        (fragment.viewModel.audioConverter.executor as ThreadPoolExecutor?)?.shutdownNow()
    }
}
