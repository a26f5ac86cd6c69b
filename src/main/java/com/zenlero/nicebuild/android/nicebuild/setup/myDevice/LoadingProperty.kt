/*
 * Exposes isLoading of a MyDeviceViewState, which is a kotlin Pair according to its JVM signature,
 * as a property-reference object read through get.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState
import kotlin.jvm.internal.PropertyReference1Impl

object LoadingProperty:
    PropertyReference1Impl(MyDeviceViewState::class.java, "isLoading", "isLoading()Lkotlin/Pair;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as MyDeviceViewState).isLoading
}
