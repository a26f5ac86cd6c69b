/*
 * Suspending extension on MyDeviceViewModel that writes the charging flag into its state through
 * the MyDeviceViewModelSetBatteryChargingStatus11 reducer.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.util2.LiveDataUtils

suspend fun MyDeviceViewModel.setBatteryChargingStatus(isCharging: Boolean) {
    LiveDataUtils.setReducedValue(
        mutableState,
        MyDeviceViewModelSetBatteryChargingStatus11(
            isCharging = isCharging,
        )
    )
}
