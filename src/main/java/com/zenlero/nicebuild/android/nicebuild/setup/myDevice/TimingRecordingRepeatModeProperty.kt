/*
 * Property reference to MyDeviceViewState.timingRecordingRepeatMode, a primitive int by its getter
 * signature; get casts its receiver to MyDeviceViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object TimingRecordingRepeatModeProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "timingRecordingRepeatMode", "getTimingRecordingRepeatMode()I", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).timingRecordingRepeatMode
}
