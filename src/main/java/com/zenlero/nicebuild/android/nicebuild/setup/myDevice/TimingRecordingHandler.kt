/*
 * Pairs a start time with a repeat mode and emits the pair on the fragment's fileSizeSubject after
 * a debug log; isActive false makes each call a no-op.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class TimingRecordingHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Long, Int) -> Unit {
    override fun invoke(startTime: Long, repeatMode: Int) {
        if (!isActive) return
        Logger2.debug("startTime $startTime repeatMode $repeatMode")
        fragment.fileSizeSubject.onNext(startTime to repeatMode)
    }
}
