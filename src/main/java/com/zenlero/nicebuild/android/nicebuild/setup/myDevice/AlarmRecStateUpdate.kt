package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.AlarmRecRsp
import app.ble.response.BleCallbackBean
import app.device.ui.MyDeviceViewState

class AlarmRecStateUpdate(val bean: BleCallbackBean) : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState): MyDeviceViewState {
        // The bean must be an AlarmRecRsp; start and repeat are copied unchanged.
        val rsp = (bean as AlarmRecRsp)
        return state.copy(recordStart = rsp.start,
            recordRepeat= rsp.repeat, loading = Pair(MyDeviceLoading.FETCHSTATE,false))
    }
}
