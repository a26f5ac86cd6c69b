package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object PrivacyEnableProperty:
    PropertyReference1Impl(MyDeviceViewState::class.java, "isPrivacyEnable", "isPrivacyEnable()Z", 0) {
    /**
     * The receiver must be a MyDeviceViewState or the cast throws. The Boolean comes back boxed.
     */
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).isPrivacyEnable
}
