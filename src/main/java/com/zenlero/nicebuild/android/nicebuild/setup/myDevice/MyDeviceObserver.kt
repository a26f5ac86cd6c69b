/*
 * Factories of LiveData Observers that pass each Int into a fragment subject: scene values go to
 * timingSubject and noise-reduction modes go to remainingSubject.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import androidx.lifecycle.Observer

/**
 * Observers of the view model's scene and noise-reduction LiveData. Each feeds its subject of the
 * fragment, which combines them with the free space into the storage rows; inactive observers
 * (no bound, reachable device) drop every value.
 */
object MyDeviceObserver {

    /**
     * isActive is captured once, when the observer is built, so a later change of state needs a
     * new observer.
     */
    fun scene(isActive: Boolean, fragment: MyDeviceFragment) = Observer<Int> { scene ->
        if (isActive) fragment.timingSubject.onNext(scene)
    }

    fun noiseReduction(isActive: Boolean, fragment: MyDeviceFragment) = Observer<Int> { mode ->
        if (isActive) fragment.remainingSubject.onNext(mode)
    }
}
