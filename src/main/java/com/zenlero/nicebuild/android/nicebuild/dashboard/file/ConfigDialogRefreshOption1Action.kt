/*
 * Updates the add-device button and the selection source, then dispatches RefreshRecorderFiles
 * with argument 0.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction

class ConfigDialogRefreshOption1Action(
  private val fragment: FileFragment
): () -> Unit {
override fun invoke() {
fragment.updateAddDeviceButton()
fragment.updateSelectionSource()
fragment.viewModel.onDispatch(FileAction.RefreshRecorderFiles(0))
}
}
