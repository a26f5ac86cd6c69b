/*
 * Dispatches a select-all-files action to the fragment's view model when invoked.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction

class WiFiQuickTransferFailedTipsAction(
  private val fragment: FileFragment
): () -> Unit {
override fun invoke() {
fragment.viewModel.onDispatch(FileAction.SelectAllFiles)
}
}
