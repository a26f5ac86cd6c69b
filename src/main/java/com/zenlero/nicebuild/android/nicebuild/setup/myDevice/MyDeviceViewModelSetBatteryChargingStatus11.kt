/*
 * Reducer that holds a charging flag from its constructor and returns a copy of the state with
 * isCharging set to that flag.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

class MyDeviceViewModelSetBatteryChargingStatus11(
    private val isCharging: Boolean,
) : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(oldValue: MyDeviceViewState): MyDeviceViewState {
        return oldValue.copy(
            isCharging = isCharging,
        )
    }
}
