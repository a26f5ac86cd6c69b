package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.playaudio.PlayAudioViewState

/**
 * 设置是否为删除过程
 */
class PlayAudioViewModelSetDeleteLoading1(
    val loading: Boolean
) : ((PlayAudioViewState) -> PlayAudioViewState) {
    /**
     * Only isDeleteLoading changes; copy carries every other field over.
     */
    override fun invoke(postState: PlayAudioViewState): PlayAudioViewState {
        return postState.copy(
            isDeleteLoading = loading
        )
    }
}
