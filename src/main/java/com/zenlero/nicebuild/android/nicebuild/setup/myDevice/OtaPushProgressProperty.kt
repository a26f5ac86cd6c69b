/*
 * Property reference to MyDeviceViewState.otaPushProgress; the getter returns a boxed Integer, so
 * the value read may be null.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object OtaPushProgressProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "otaPushProgress", "getOtaPushProgress()Ljava/lang/Integer;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).otaPushProgress
}
