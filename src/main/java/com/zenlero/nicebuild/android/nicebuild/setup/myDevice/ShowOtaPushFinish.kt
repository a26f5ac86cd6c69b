/*
 * View model extension that passes mutableState and the OtaPushFinishState reducer to
 * setReducedValue.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.util2.LiveDataUtils

internal fun MyDeviceViewModel.showOtaPushFinish() {
  LiveDataUtils.setReducedValue(mutableState, OtaPushFinishState)
}
