/*
 * Supplies the fragment's arguments Bundle and throws IllegalStateException naming the fragment
 * when it has none, so callers never get null.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import android.os.Bundle
import androidx.fragment.app.Fragment

class PlayAudioFragmentSpecialInlinedNavArgs1(private val fragment: Fragment):
    Function0<Bundle> {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
