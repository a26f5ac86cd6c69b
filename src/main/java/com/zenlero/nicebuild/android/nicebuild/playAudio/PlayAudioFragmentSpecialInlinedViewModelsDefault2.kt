/*
 * Calls the owner producer and casts the result to ViewModelStoreOwner; a null or non-owner result
 * throws instead of returning.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import androidx.lifecycle.ViewModelStoreOwner

class PlayAudioFragmentSpecialInlinedViewModelsDefault2(private val ownerProducer: Function0<Any?>):
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner =
        ownerProducer() as ViewModelStoreOwner
}
