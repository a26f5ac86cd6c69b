/*
 * Asks the view model to delete the fragment's current record files with only the local-file flag
 * set.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioAction

class DeleteLocalFileAction(private val fragment: PlayAudioFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.handleAction(
            PlayAudioAction.DeleteFiles(
                fragment.mCurrentCHRecordFiles, isDeleteLocalFile = true
            )
        )
    }
}
