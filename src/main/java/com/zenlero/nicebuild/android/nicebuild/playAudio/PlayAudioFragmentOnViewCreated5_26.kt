/*
 * Returns the view state's cloudSessionIdLists through the get operator, called with index syntax.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

object PlayAudioFragmentOnViewCreated5_26 {
    operator fun get(fragment: PlayAudioViewState) = fragment.cloudSessionIdLists
}
