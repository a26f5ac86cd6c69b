/*
 * Numbers the positions in a TreeSet and converts each one with toTotalSeconds, then replaces the
 * view state's mark list with the result.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.audio.toTotalSeconds
import app.playaudio.PlayAudioViewState
import java.util.TreeSet

class MarkPointStandardWeightsReducer(
    private val standardWeights: TreeSet<Long>
) : (PlayAudioViewState) -> PlayAudioViewState {

    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        // TreeSet iterates in ascending order, so a set holding 30 and 10 gives (1,
        // 10.toTotalSeconds()) and (2, 30.toTotalSeconds()).
        val listTemp = standardWeights.mapIndexed { index, t ->
            index + 1 to (t.toLong()).toTotalSeconds()
        }.toSet().toMutableList()
        return state.copy(currentstandardWeights = listTemp)
    }
}
