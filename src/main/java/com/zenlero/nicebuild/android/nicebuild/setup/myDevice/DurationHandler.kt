/*
 * Pushes each Long it receives into the fragment's durationSubject; with isActive false, every
 * call is ignored.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

class DurationHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Long) -> Unit {
    override fun invoke(images: Long) {
        if (!isActive) return
        fragment.durationSubject.onNext(images)
    }
}
