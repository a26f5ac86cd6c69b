/*
 * Property reference to MyDeviceViewState.connectionStatus, whose getter returns a primitive
 * boolean.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object ConnectionStatusProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "connectionStatus", "getConnectionStatus()Z", 0
) {
    /**
     * The cast means any receiver that is not a MyDeviceViewState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).connectionStatus
}
