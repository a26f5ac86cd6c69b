/*
 * Exposes the String firmwareVersions of a MyDeviceViewState as a property-reference object, and a
 * receiver of any other type fails the cast in get.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object FirmwareVersionsProperty:
    PropertyReference1Impl(MyDeviceViewState::class.java, "firmwareVersions", "getFirmwareVersions()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).firmwareVersions
}
