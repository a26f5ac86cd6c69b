package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager

internal class InitRecordState(
  private val viewModel: MyDeviceViewModel,
  private val batteryLevel: Int
): (MyDeviceViewState) -> MyDeviceViewState {
  /**
   * With no connected device, the name falls back to empty and the privacy flag to false. FETCHSTATE
   * stays loading until a response reducer sets it false.
   */
  override operator fun invoke(state: MyDeviceViewState) = state.copy(
    batteryLevel = batteryLevel,
    deviceName = viewModel.connectedDevice?.deviceName ?: "",
    isLoading = MyDeviceLoading.FETCHSTATE to true,
    isPrivacyEnable = RecorderManager.getInstance().getDeviceState()?.privacyEnable ?: false,
    firmwareVersions = viewModel.connectedDevice?.run { "v$versionCode" } ?: state.firmwareVersions,
    isRecording = RecorderManager.getInstance().isRecording()
  )
}
