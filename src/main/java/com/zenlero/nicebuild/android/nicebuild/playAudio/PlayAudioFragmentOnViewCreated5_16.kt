/*
 * Returns the view state's currentCHRecordFiles through the get operator, called with index
 * syntax.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

object PlayAudioFragmentOnViewCreated5_16 {
    operator fun get(fragment: PlayAudioViewState) = fragment.currentCHRecordFiles
}
