/*
 * Logs the signal-lights state and sets the fragment's ssbSignalLights switch to match, unless
 * isActive is false.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class SignalLightsHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Boolean) -> Unit {
    override fun invoke(isSignalOpen: Boolean) {
        if (!isActive) return
        Logger2.log("isSignalLightsOpen $isSignalOpen")
        // binding!! throws NullPointerException when the fragment's binding is null.
        fragment.binding!!.ssbSignalLights.setSwitchState(isSignalOpen)
    }
}
