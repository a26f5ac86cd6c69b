/*
 * Dispatches FileAction.OpenRecordingList through the fragment's view model.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction

internal fun FileFragment.showTransferDataTipsAction() {
    viewModel.onDispatch(FileAction.OpenRecordingList)
}
