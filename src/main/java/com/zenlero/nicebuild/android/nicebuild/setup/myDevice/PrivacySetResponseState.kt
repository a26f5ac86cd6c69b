package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.PrivacySetRsp
import app.device.ui.MyDeviceViewState

internal class PrivacySetResponseState(
    private val bean: BleCallbackBean?
): (MyDeviceViewState) -> MyDeviceViewState {
  /**
   * The bean must be a non-null PrivacySetRsp or the cast throws. Its isOnOff feeds
   * weChatInstalled.
   */
  override operator fun invoke(state: MyDeviceViewState) =
    state.copy(
      weChatInstalled = (bean as PrivacySetRsp).isOnOff,
      loadingState = MyDeviceLoading.FETCHSTATE to false,
    )
}
