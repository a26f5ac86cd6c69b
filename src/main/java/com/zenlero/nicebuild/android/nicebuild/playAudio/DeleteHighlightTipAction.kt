/*
 * Removes one highlight, keyed by its Long value, from the amplitude waveform's point list,
 * schedules a redraw, and then asks the view model to delete the matching mark.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.ui.binding.FragmentPlayAudioBinding
import app.playaudio.PlayAudioAction

class DeleteHighlightTipAction(private val fragment: PlayAudioFragment, private val highlight: Long) :
    () -> Unit {
    override fun invoke() {
        val pwl_amplitude_record =
            (fragment.binding as FragmentPlayAudioBinding).pwlAmplitudeRecord
        pwl_amplitude_record.pointList.remove(highlight)
        pwl_amplitude_record.postInvalidate()
        fragment.viewModel.handleAction(PlayAudioAction.DeleteMarkWeight(highlight))
    }
}
