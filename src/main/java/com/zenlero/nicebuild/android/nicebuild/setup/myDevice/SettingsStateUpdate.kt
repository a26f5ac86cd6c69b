package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.CommonSettingsRsp
import app.device.ui.MyDeviceViewState

class SettingsStateUpdate
constructor(val bean: BleCallbackBean)
    : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState): MyDeviceViewState {
        // Throws ClassCastException unless the bean is a CommonSettingsRsp.
        val rsp = (bean as CommonSettingsRsp)
        // Any nonzero value means call-in is on; zero means off.
        return state.copy(callIn = rsp.value.toInt() != 0,
                                  loading = Pair(MyDeviceLoading.FETCHSTATE, false)
        )
    }
}
