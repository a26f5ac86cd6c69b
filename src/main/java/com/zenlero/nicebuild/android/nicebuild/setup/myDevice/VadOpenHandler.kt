/*
 * Emits each isVadOpen value on the fragment's storageSubject after a debug log; built with
 * isActive false, every call returns without doing anything.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class VadOpenHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Boolean) -> Unit {
    override fun invoke(isVadOpen: Boolean) {
        if (!isActive) return
        Logger2.debug("isVadOpen $isVadOpen")
        fragment.storageSubject.onNext(isVadOpen)
    }
}
