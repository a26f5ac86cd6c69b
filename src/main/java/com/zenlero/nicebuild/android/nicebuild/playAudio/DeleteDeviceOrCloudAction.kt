/*
 * Invoked as a no-argument function, it asks the fragment's view model to delete the current
 * record files from the device when the view model reports Opus format, and from the cloud
 * otherwise, setting no local-file flag.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioAction

class DeleteDeviceOrCloudAction(private val fragment: PlayAudioFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.viewModel.isOpusFormat()) {
            fragment.viewModel.handleAction(
                PlayAudioAction.DeleteFiles(
                    fragment.mCurrentCHRecordFiles,
                    isDeleteDeviceFile = true
                )
            )
        } else {
            fragment.viewModel.handleAction(
                PlayAudioAction.DeleteFiles(
                    fragment.mCurrentCHRecordFiles,
                    isDeleteCloudFile = true
                )
            )
        }
    }
}
