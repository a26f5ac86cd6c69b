/*
 * Mirrors the privacy flag onto the ssbPrivate switch after logging it, unless the listener was
 * built inactive.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import kotlin.jvm.internal.Lambda
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/** 私密模式是否开启 */
class PrivacyEnableListener(
    private val isActive: Boolean,
    private val fragment: MyDeviceFragment
): Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(isPrivacy: Boolean) {
        if (!isActive) return
        Logger2.instance.d("isPrivacyEnable $isPrivacy")
        // Throws if the fragment's binding is null at call time.
        fragment.binding!!.ssbPrivate.setSwitchState(isPrivacy)
    }
}
