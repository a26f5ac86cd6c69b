/*
 * Property reference to MyDeviceViewState.remainingStorage, a primitive long by its getter
 * signature; get casts its receiver.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object RemainingStorageProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java, "remainingStorage", "getRemainingStorage()J", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).remainingStorage
}
