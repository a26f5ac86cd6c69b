package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.functional.NullaryFunction
import java.util.concurrent.ThreadPoolExecutor

class PlayAudioFragmentOnConfigDialog5_1(private val fragment: PlayAudioFragment):
    NullaryFunction<Unit> {
    /**
     * Interrupts running tasks and drops queued ones. A null executor does nothing.
     */
    override fun invoke() {
        (fragment.viewModel.dataPool.executor as ThreadPoolExecutor?)?.shutdownNow()
    }
}
