/*
 * Property reference to MyDeviceViewState.isCharging, a primitive boolean read through the
 * isCharging() getter.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object IsChargingProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "isCharging", "isCharging()Z", 0
) {
    /**
     * Non-MyDeviceViewState receivers fail the cast with ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).isCharging
}
