/*
 * Player callback that feeds playback events into the view model. Each progress tick stores the
 * position and posts a time update. The finish event launches StopPlayAction with the total time
 * string.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.LiveDataUtils
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import audio.AudioPlayer
import kotlinx.coroutines.launch

internal class OnConfigAudioPlayListener(private val model: PlayAudioViewModel, private val formatTime: String) : AudioPlayer.Callback {

    override fun onFinished(recordFiles: CHRecordFiles) {
        // The stop action runs in a coroutine on the view model's scope rather than directly
        // inside the callback.
        model.launch { StopPlayAction(model,formatTime).run() }
    }

    override fun onProgress(recordFiles: CHRecordFiles, value: Long) {

        // Ticks that arrive once the player is no longer running are dropped, so they leave the
        // stored position and UI untouched.
        if (!model.isPlayerRunning)
            return

        // Stored before publishing, because the stop update reads mCurrentPlayTime.
        model.mCurrentPlayTime = value
        LiveDataUtils.postReducedValue(model._uiState, CurrentPlayTimeUpdate(value))
    }

}
