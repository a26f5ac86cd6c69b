/*
 * Property reference to MyDeviceViewState.timingRecordingStartTime, a primitive long by its getter
 * signature; get casts its receiver to MyDeviceViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object TimingRecordingStartTimeProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "timingRecordingStartTime", "getTimingRecordingStartTime()J", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).timingRecordingStartTime
}
