/*
 * Dispatches deletion of the fragment's current record file. It targets the device copy when
 * isCurrentRecordFileReady is true, and the cloud copy otherwise.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction

class ConfigDialogDeleteOption2Action(
  private val fragment: FileFragment
): () -> Unit {
override fun invoke() {
if(fragment.isCurrentRecordFileReady) {
fragment.viewModel.onDispatch(FileAction.DeleteFiles(fragment.mCurrentRecordFile, isDeleteDeviceFile = true)) }
else { fragment.viewModel.onDispatch(FileAction.DeleteFiles(fragment.mCurrentRecordFile, isDeleteCloudFile = true)) }
}
}
