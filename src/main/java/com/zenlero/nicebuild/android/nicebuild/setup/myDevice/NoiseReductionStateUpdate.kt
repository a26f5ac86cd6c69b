/*
 * Reducer that reads onOff from a CHSetLedStatusRsp, stores it in isSignalLightsOpen, and sets
 * FETCHSTATE to not loading; other bean types throw at the cast.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.CHSetLedStatusRsp
import app.device.ui.MyDeviceViewState

class NoiseReductionStateUpdate(val bean: BleCallbackBean) : (MyDeviceViewState) -> MyDeviceViewState {

    override fun invoke(state: MyDeviceViewState): MyDeviceViewState {
        val noiseReduction = (bean as CHSetLedStatusRsp).onOff

        return state.copy(
            isSignalLightsOpen = noiseReduction,
            isLoading = Pair(MyDeviceLoading.FETCHSTATE, false)
        )
    }
}
