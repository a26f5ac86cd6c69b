/*
 * Returns a copy of the given FileViewState whose audioFileList is the list passed to the
 * constructor, while the other fields keep their values.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles

class CurrentListReducer(private val currentList: MutableList<CHRecordFiles>) :
    Function1<FileViewState, FileViewState> {
    override fun invoke(state: FileViewState): FileViewState {
        return state
            .copy(
                audioFileList = currentList
            )
    }
}
