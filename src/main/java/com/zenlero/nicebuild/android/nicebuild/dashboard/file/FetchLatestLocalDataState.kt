/*
 * A view-state reducer that returns a copy of the state with audioFileList set to the list given
 * at construction, leaving other fields unchanged.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles

class FetchLatestLocalDataState(private val currentList: MutableList<CHRecordFiles>): (FileViewState) -> FileViewState {
    override fun invoke(state: FileViewState): FileViewState {
        // copy keeps a reference to currentList, so later changes to that list show in this state.
        return state.copy(audioFileList = currentList)
    }
}
