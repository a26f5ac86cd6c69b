/*
 * Property reference to MyDeviceViewState.isSignalLightsOpen, a primitive boolean; get casts its
 * receiver to MyDeviceViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object SignalLightsOpenProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "isSignalLightsOpen", "isSignalLightsOpen()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).isSignalLightsOpen
}
