/*
 * Property reference to MyDeviceViewState.isVadOpen, a primitive boolean; get casts its receiver
 * to MyDeviceViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object IsVadOpenProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "isVadOpen", "isVadOpen()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).isVadOpen
}
