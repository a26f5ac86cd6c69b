/*
 * Property reference to MyDeviceViewState.haveUpdate, typed by its getter as a kotlin.Pair; get
 * casts the receiver.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object HaveUpdateProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "haveUpdate", "getHaveUpdate()Lkotlin/Pair;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).haveUpdate
}
