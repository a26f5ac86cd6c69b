/*
 * Asks the view model to delete the fragment's current record files both locally and remotely,
 * where the remote side is the device when the view model reports Opus format and the cloud
 * otherwise.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioAction

class DeleteLocalAndDeviceOrCloudAction(private val fragment: PlayAudioFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.viewModel.isOpusFormat()) {
            fragment.viewModel.handleAction(
                PlayAudioAction.DeleteFiles(
                    fragment.mCurrentCHRecordFiles, isDeleteLocalFile = true,
                    isDeleteDeviceFile = true
                )
            )
        } else {
            fragment.viewModel.handleAction(
                PlayAudioAction.DeleteFiles(
                    fragment.mCurrentCHRecordFiles, isDeleteLocalFile = true,
                    isDeleteCloudFile = true
                )
            )
        }
    }
}
