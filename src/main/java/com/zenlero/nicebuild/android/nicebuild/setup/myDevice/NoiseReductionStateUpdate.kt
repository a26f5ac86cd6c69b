package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.SetLedStatusRsp
import app.device.ui.MyDeviceViewState

class NoiseReductionStateUpdate(val bean: BleCallbackBean) : (MyDeviceViewState) -> MyDeviceViewState {

    override fun invoke(state: MyDeviceViewState): MyDeviceViewState {
        // Requires a SetLedStatusRsp; its onOff flag is written into signalLight.
        val noiseReduction = (bean as SetLedStatusRsp).onOff

        // FETCHSTATE loading is ended in the same copy.
        return state.copy(
            signalLight = noiseReduction,
            loading = Pair(MyDeviceLoading.FETCHSTATE, false)
        )
    }
}
