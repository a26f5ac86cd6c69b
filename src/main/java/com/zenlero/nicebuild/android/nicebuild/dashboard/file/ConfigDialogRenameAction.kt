/*
 * Logs the entered text, then dispatches a rename of the current record file.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class ConfigDialogRenameAction(
  private val fragment: FileFragment
): (String) -> Unit {
override fun invoke(input: String) {
Logger2.instance.d("输入的信息 " + input)
// Empty input is logged but dispatches nothing.
if(input.isNotEmpty()) {
fragment.viewModel.onDispatch(FileAction.RenameFiles(fragment.mCurrentRecordFile, input))
}
}
}
