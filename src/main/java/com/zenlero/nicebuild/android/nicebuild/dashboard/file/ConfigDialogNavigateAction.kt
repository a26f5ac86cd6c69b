/*
 * Opens the file-upload screen only when nothing blocks it. The checks run in a fixed order: an
 * active sync, then active recording, then paused recording. The first one that holds shows its
 * own toast and stops the action.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import androidx.navigation.fragment.findNavController
import app.ui.popup.PopupsEntity
import com.zenlero.nicebuild.android.nicebuild.R
import home.HomeToFileUploadDirections

class ConfigDialogNavigateAction(
  private val fragment: FileFragment
): (PopupsEntity) -> Unit {
override fun invoke(entity: PopupsEntity) {
val viewModel = fragment.viewModel
// A sync in progress takes precedence, so the recorder state is not checked while syncing.
if(viewModel.isSyncing())
{ val string = fragment.requireContext().getString(R.string.fileUploadAndDownload_CurrentExistingSynchronizationTaskPleaseTryAgainLater)
fragment.showToast(string) }
else{
if(com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager.getInstance().isRecording())
{ val string = fragment.getString(R.string.myDevice_TheDeviceIsRecordingPleaseEndTheRecordingAndTryAgain)
fragment.showToast(string) }
else{
if(com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager.getInstance().isRecordingPaused())
{ val string = fragment.getString(R.string.voicefilemanage_TheDeviceIsInRecordingPausePleaseTryAgainAfterEndingTheRecording)
fragment.showToast(string) }
else{
// Reached only when the view model is not syncing and RecorderManager reports neither recording
// nor paused.
val actionFileToFileUpload = HomeToFileUploadDirections(0)
fragment.findNavController().navigate(actionFileToFileUpload) }
}
}
}
}
