/*
 * View model extension that applies a privacy-set response through PrivacySetResponseState and
 * setReducedValue.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.util2.LiveDataUtils

internal fun MyDeviceViewModel.updatePrivacySetResponse(bean: BleCallbackBean?) {
  LiveDataUtils.setReducedValue(mutableState, PrivacySetResponseState(bean))
}
