/*
 * Maps a FileViewState to a copy with isShowDeviceInfo set to the stored flag, whatever it was
 * before.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState

class ShowDeviceInfoReducer(
    private val isShow: Boolean
): (FileViewState) -> FileViewState {
    override fun invoke(setState: FileViewState): FileViewState {
        return setState.copy(
            isShowDeviceInfo = isShow
        )
    }
}
