/*
 * Reducer that turns a common settings value into the VAD flag and sets FETCHSTATE to not loading;
 * handleSettingsResponse applies it for type 15.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.BleCallbackBean
import app.ble.response.CHCommonSettingsRsp
import app.device.ui.MyDeviceViewState

class SettingsStateUpdate
constructor(val bean: BleCallbackBean)
    : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState): MyDeviceViewState {
        // Throws ClassCastException unless the bean is a CHCommonSettingsRsp.
        val rsp = (bean as CHCommonSettingsRsp)
        // Any nonzero value, such as 1 or 2, gives true, and 0 gives false.
        return state.copy(isVadOpen = rsp.value.toInt() != 0,
                                  isLoading = Pair(MyDeviceLoading.FETCHSTATE, false)
        )
    }
}
