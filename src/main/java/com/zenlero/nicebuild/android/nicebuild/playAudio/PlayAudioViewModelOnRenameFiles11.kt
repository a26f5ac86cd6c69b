/*
 * Reducer that copies the view model's current record file into the view state. The field is read
 * at invoke time, so it picks up the rename.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

class PlayAudioViewModelOnRenameFiles11(
    val model: PlayAudioViewModel
) : ((PlayAudioViewState) -> PlayAudioViewState) {
    override fun invoke(postState: PlayAudioViewState): PlayAudioViewState {
        return postState.copy(
            currentCHRecordFiles = model.mCurrentCHRecordFiles
        )
    }
}
