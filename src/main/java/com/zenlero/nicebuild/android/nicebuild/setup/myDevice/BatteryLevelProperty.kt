/*
 * Exposes the Int batteryLevel of a MyDeviceViewState as a property-reference object, and get
 * casts its receiver to that state type.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object BatteryLevelProperty:
    PropertyReference1Impl(MyDeviceViewState::class.java, "batteryLevel", "getBatteryLevel()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).batteryLevel
}
