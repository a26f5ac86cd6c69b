/*
 * Reducer for a device state response that copies its privacy flag into the view state and marks
 * FETCHSTATE as no longer loading.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.CHGetStateRsp
import app.device.ui.MyDeviceViewState

internal class GetStateResponseState(
  private val bean: BleCallbackBean?
): (MyDeviceViewState) -> MyDeviceViewState {
  /**
   * Bean must be a non-null CHGetStateRsp, or the cast throws when the reducer runs.
   */
  override operator fun invoke(state: MyDeviceViewState) =
    state.copy(
      isPrivacyEnable = (bean as CHGetStateRsp).privacyEnable,
      isLoading = MyDeviceLoading.FETCHSTATE to false,
    )
}
