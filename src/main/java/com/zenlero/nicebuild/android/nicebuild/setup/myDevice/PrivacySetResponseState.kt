/*
 * Reducer for a privacy-set response that takes the privacy flag from its isOnOff value and marks
 * FETCHSTATE as no longer loading.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.CHPrivacySetRsp
import app.device.ui.MyDeviceViewState

internal class PrivacySetResponseState(
    private val bean: BleCallbackBean?
): (MyDeviceViewState) -> MyDeviceViewState {
  /**
   * Bean must be a non-null CHPrivacySetRsp, or the cast throws when the reducer runs.
   */
  override operator fun invoke(state: MyDeviceViewState) =
    state.copy(
      isPrivacyEnable = (bean as CHPrivacySetRsp).isOnOff,
      isLoading = MyDeviceLoading.FETCHSTATE to false,
    )
}
