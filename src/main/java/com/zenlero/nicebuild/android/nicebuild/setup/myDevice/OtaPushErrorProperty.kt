/*
 * Property reference to MyDeviceViewState.otaPushError, whose getter returns a CHOtaPushError; get
 * casts its receiver, so any receiver that is not a MyDeviceViewState throws.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object OtaPushErrorProperty : PropertyReference1Impl(
    MyDeviceViewState::class.java,
    "otaPushError",
    "getOtaPushError()Lcom/zenlero/nicebuild/android/nicebuild/dataSource/recorderDevice/status/CHOtaPushError;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).otaPushError
}
