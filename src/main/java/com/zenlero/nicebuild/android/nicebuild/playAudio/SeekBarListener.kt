/*
 * Links a MediaSeekBar's touch events to playback: during a drag the bar's mFollowsPlayback flag
 * is cleared, and on release it is set again and the final progress goes to the view model as a
 * seek. Progress changes during the drag are only logged, so no seek is sent for intermediate
 * values.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import android.widget.SeekBar
import com.zenlero.nicebuild.android.nicebuild.component.MediaSeekBar
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.playaudio.PlayAudioAction

class SeekBarListener(private val mediaSeekBar: MediaSeekBar, private val fragment: PlayAudioFragment) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Logger2.d("fromUser $fromUser progress $progress")
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Logger2.d("progress ${mediaSeekBar.progress}")
        mediaSeekBar.mFollowsPlayback = false
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Logger2.d("progress ${mediaSeekBar.progress}")
        mediaSeekBar.mFollowsPlayback = true
        val seekBarProgress = mediaSeekBar.progress
        Logger2.d("SeekBar $seekBarProgress")
        fragment.viewModel.handleAction(PlayAudioAction.PlayAudioSeekBar(seekBarProgress.toLong()))
    }

}
