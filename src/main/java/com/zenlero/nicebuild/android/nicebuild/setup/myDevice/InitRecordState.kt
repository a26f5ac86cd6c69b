package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager

internal class InitRecordState(
  private val viewModel: MyDeviceViewModel,
  private val batteryLevel: Int
): (MyDeviceViewState) -> MyDeviceViewState {
  /**
   * With no connected device, the name falls back to empty and isPrivate to false. FETCHSTATE
   * stays loading until a response reducer sets it false.
   */
  override operator fun invoke(state: MyDeviceViewState) = state.copy(
    batteryLevel = batteryLevel,
    deviceName = viewModel.connectedDevice?.deviceName ?: "",
    isLoading = MyDeviceLoading.FETCHSTATE to true,
    isPrivacyEnable = viewModel.connectedDevice?.isPrivate ?: false,
    isRecording = RecorderManager.getInstance().isRecording()
  )
}
