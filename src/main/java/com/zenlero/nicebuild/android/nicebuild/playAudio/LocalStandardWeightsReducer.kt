/*
 * Builds the view state's mark list from a sorted set of positions. Each entry pairs a 1-based
 * number with that position converted by toTotalSeconds.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.audio.toTotalSeconds
import app.playaudio.PlayAudioViewState
import java.util.TreeSet

class LocalStandardWeightsReducer(
    private val standardWeights: TreeSet<Long>
) : (PlayAudioViewState) -> PlayAudioViewState {

    override fun invoke(state: PlayAudioViewState): PlayAudioViewState {
        // The indexes are distinct, so toSet drops nothing and keeps the set's order; an empty set
        // yields an empty list.
        val listTemp = standardWeights.mapIndexed { index, t ->
            index + 1 to (t.toLong()).toTotalSeconds()
        }.toSet().toMutableList()
        return state.copy(currentstandardWeights = listTemp)
    }
}
