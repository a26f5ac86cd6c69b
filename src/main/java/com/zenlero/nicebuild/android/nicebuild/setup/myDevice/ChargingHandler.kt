/*
 * Logs each charging-state value and pushes it into the fragment's modeSelectSubject; when built
 * with isActive false, every call returns without doing anything.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class ChargingHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Boolean) -> Unit {
    override fun invoke(isCharging: Boolean) {
        if (!isActive) return
        Logger2.log("isCharging $isCharging")
        fragment.modeSelectSubject.onNext(isCharging)
    }
}
