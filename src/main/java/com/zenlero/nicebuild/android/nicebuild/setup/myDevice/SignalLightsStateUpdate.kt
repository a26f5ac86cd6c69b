/*
 * Reducer that copies isOnOff from a CHGetLedStatusRsp into isSignalLightsOpen and sets FETCHSTATE
 * to not loading; any other bean type throws ClassCastException at the cast.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.CHGetLedStatusRsp
import app.device.ui.MyDeviceViewState

class SignalLightsStateUpdate
constructor(val bean: BleCallbackBean)
    : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState): MyDeviceViewState {
        val rsp = (bean as CHGetLedStatusRsp)
        return state.copy(
            isSignalLightsOpen = rsp.isOnOff,
            isLoading = Pair(MyDeviceLoading.FETCHSTATE, false)
        )
    }
}
