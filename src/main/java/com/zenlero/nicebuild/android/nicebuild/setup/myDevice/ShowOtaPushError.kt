/*
 * View model extension that records an OTA push error by passing mutableState and a
 * SetPushErrorState reducer to LiveDataUtils.setReducedValue.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.util2.LiveDataUtils
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError

internal fun MyDeviceViewModel.showOtaPushError(pushError: CHOtaPushError) =
  LiveDataUtils.setReducedValue(mutableState, SetPushErrorState(pushError))
