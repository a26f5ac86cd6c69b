/*
 * Returns the view state's currentstandardWeights through the get operator, called with index
 * syntax.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

object PlayAudioFragmentOnViewCreated5_20 {
    operator fun get(fragment: PlayAudioViewState) = fragment.currentstandardWeights
}
