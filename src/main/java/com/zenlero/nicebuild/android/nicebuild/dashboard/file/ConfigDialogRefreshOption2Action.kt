/*
 * Updates the add-device button and the selection source, then dispatches RefreshRecorderFiles
 * with argument 1.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction

class ConfigDialogRefreshOption2Action(
  private val fragment: FileFragment
): () -> Unit {
override fun invoke() {
fragment.updateAddDeviceButton()
fragment.updateSelectionSource()
fragment.viewModel.onDispatch(FileAction.RefreshRecorderFiles(1))
}
}
