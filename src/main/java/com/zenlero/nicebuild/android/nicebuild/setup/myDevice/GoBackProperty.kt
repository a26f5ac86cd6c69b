/*
 * Exposes the Boolean goBack flag of a MyDeviceViewState as a property-reference object whose get
 * casts its receiver.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object GoBackProperty:
    PropertyReference1Impl(MyDeviceViewState::class.java, "goBack", "getGoBack()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).goBack
}
