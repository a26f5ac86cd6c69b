/*
 * Property reference to MyDeviceViewState.otaPushFinish; the getter returns a boxed Boolean, so
 * the value read may be null.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object OtaPushFinishProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "otaPushFinish", "getOtaPushFinish()Ljava/lang/Boolean;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).otaPushFinish
}
