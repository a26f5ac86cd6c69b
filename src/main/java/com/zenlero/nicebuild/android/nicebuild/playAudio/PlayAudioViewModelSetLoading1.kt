package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

/**
 * 设置是否为重命名过程
 */
class PlayAudioViewModelSetLoading1(
    val loading: Boolean
) : ((PlayAudioViewState) -> PlayAudioViewState) {
    /**
     * Only isLoading changes; onRenameFiles1 sets it true before renaming.
     */
    override fun invoke(postState: PlayAudioViewState): PlayAudioViewState {
        return postState.copy(
            isLoading = loading
        )
    }
}
