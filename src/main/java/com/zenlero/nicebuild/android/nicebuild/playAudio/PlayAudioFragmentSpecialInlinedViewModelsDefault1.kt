package com.zenlero.nicebuild.android.nicebuild.playAudio

import androidx.fragment.app.Fragment
import app.functional.NullaryFunction

class PlayAudioFragmentSpecialInlinedViewModelsDefault1(private val fragment: Fragment):
    NullaryFunction<Fragment> {
    /**
     * Returns the wrapped fragment unchanged, for use as an owner producer.
     */
    override fun invoke(): Fragment = fragment
}
