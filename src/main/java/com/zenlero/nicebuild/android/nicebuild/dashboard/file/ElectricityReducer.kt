/*
 * Maps a FileViewState to a copy whose electricity is the stored value, with other fields carried
 * over.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState

class ElectricityReducer(
    private val electricity: Int
): (FileViewState) -> FileViewState {
    override fun invoke(setState: FileViewState): FileViewState {
        return setState.copy(
            electricity = electricity
        )
    }
}
