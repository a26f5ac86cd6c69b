/*
 * Pushes each selected mode Int into the fragment's sceneSelectSubject; with isActive false, calls
 * are ignored.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

class SceneSelectHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Int) -> Unit {
    override fun invoke(selectMode: Int) {
        if (!isActive) return
        fragment.sceneSelectSubject.onNext(selectMode)
    }
}
