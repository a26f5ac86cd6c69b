/*
 * Acts as a producer that returns the same wrapped fragment on every call.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import androidx.fragment.app.Fragment

class PlayAudioFragmentSpecialInlinedViewModelsDefault1(private val fragment: Fragment):
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
