/*
 * Writes each received text as state info on the sbFirmwareVersion button unless the listener was
 * built inactive, and throws if the binding is null.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import kotlin.jvm.internal.Lambda

/** 状态信息文本更新 */
class StateInfoListener(
    private val isActive: Boolean,
    private val fragment: MyDeviceFragment
): Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        if (!isActive) return
        fragment.binding!!.sbFirmwareVersion.setStateInfo(it)
    }
}
