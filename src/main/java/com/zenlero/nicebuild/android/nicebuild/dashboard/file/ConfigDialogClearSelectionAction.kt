/*
 * Dispatches a clear-selection action to the fragment's view model when invoked.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction

class ConfigDialogClearSelectionAction(
  private val fragment: FileFragment
): () -> Unit {
override fun invoke() {
fragment.viewModel.onDispatch(FileAction.ClearSelection)
}
}
