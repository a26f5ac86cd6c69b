/*
 * Dispatches deletion of the current record file's local copy. It also targets the device copy
 * when isCurrentRecordFileReady is true, or the cloud copy when it is false.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction

class ConfigDialogDeleteOption3Action(
  private val fragment: FileFragment
): () -> Unit {
override fun invoke() {
if(fragment.isCurrentRecordFileReady) {
fragment.viewModel.onDispatch(FileAction.DeleteFiles(fragment.mCurrentRecordFile, isDeleteLocalFile = true, isDeleteDeviceFile = true)) }
else {
fragment.viewModel.onDispatch(FileAction.DeleteFiles(fragment.mCurrentRecordFile, isDeleteLocalFile = true, isDeleteCloudFile = true)) }
}
}
