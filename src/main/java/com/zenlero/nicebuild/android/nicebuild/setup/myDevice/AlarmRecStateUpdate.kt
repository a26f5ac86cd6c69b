/*
 * Reducer that copies the alarm recording start time and repeat mode from the response into the
 * view state, and sets FETCHSTATE to not loading.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.ble.response.CHAlarmRecRsp
import app.ble.response.BleCallbackBean
import app.device.ui.MyDeviceViewState

class AlarmRecStateUpdate(val bean: BleCallbackBean) : (MyDeviceViewState) -> MyDeviceViewState {
    override fun invoke(state: MyDeviceViewState): MyDeviceViewState {
        // The cast is unchecked, so any bean that is not a CHAlarmRecRsp throws
        // ClassCastException.
        val rsp = (bean as CHAlarmRecRsp)
        return state.copy(timingRecordingStartTime = rsp.start,
            timingRecordingRepeatMode= rsp.repeat, isLoading = Pair(MyDeviceLoading.FETCHSTATE,false))
    }
}
