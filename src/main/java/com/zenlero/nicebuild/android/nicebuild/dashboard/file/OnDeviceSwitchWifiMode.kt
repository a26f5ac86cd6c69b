/*
 * Applies the SwitchWifiModeReducer object to viewStateData through setState.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import app.util2.setState

internal suspend fun FileViewModel.onDeviceSwitchWifiMode() {
    viewStateData.setState(SwitchWifiModeReducer)
}
