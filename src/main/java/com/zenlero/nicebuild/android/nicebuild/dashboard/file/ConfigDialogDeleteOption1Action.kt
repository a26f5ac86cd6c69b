/*
 * Dispatches deletion of the fragment's current record file, with only the local-file flag set.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction

class ConfigDialogDeleteOption1Action(
  private val fragment: FileFragment
): () -> Unit {
override fun invoke() {
fragment.viewModel.onDispatch(FileAction.DeleteFiles(fragment.mCurrentRecordFile, isDeleteLocalFile = true))
}
}
