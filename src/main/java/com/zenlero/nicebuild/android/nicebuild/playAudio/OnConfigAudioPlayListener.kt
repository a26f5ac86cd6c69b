package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.LiveDataUtils
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import player.AudioPlayer

internal class OnConfigAudioPlayListener(private val model: PlayAudioViewModel, private val formatTime: String) : AudioPlayer.Listener {

    override fun onPlayFinished(recordFiles: CHRecordFiles) {
        model.launchAction { StopPlayAction(model,formatTime).run() }
    }

    override fun onPlayProgress(recordFiles: CHRecordFiles, value: Long) {

        // Progress arriving after the player stops is dropped so it can't move the stopped
        // position.
        if (!model.isPlayerRunning)
            return

        // Stored before publishing, because the stop update reads currentPlayTime.
        model.currentPlayTime = value
        LiveDataUtils.postReducedValue(model.uiState, CurrentPlayTimeUpdate(value))
    }

}
