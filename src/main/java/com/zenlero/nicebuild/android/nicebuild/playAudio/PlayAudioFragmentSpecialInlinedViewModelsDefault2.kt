package com.zenlero.nicebuild.android.nicebuild.playAudio

import androidx.lifecycle.ViewModelStoreOwner
import app.functional.NullaryFunction

class PlayAudioFragmentSpecialInlinedViewModelsDefault2(private val ownerProducer: NullaryFunction<Any?>):
    NullaryFunction<ViewModelStoreOwner> {
    /**
     * Casts the producer's result. Anything not a ViewModelStoreOwner, including null, throws.
     */
    override fun invoke(): ViewModelStoreOwner =
        ownerProducer() as ViewModelStoreOwner
}
