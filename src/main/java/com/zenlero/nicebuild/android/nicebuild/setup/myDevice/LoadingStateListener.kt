/*
 * Turns a loading pair into UI: the first part picks which loading it is, and the second part
 * shows or hides it.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.R
import kotlin.jvm.internal.Lambda
import app.audio.goneView
import app.audio.showView

/** 页面加载状态 */
class LoadingStateListener(
    private val isActive: Boolean,
    private val fragment: MyDeviceFragment
): Lambda<Unit>(1), Function1<Pair<MyDeviceLoading, Boolean>?, Unit> {
    override fun invoke(loading: Pair<MyDeviceLoading, Boolean>?) {
        // When the listener is built inactive, every update is ignored, and a null pair is ignored
        // too.
        if (!isActive) return
        loading?.let { loading ->
            when (loading.first) {
                // Update checking shows a labelled loader and leaves the mask alone.
                MyDeviceLoading.CHECKUPDATE -> if (loading.second) fragment.showLoading(R.string.myDevice_CheckingForUpdates) else fragment.hideLoading()
                // These three kinds also toggle vMask together with the loader, and the binding
                // must be non-null or the !! throws; any other kind changes nothing.
                MyDeviceLoading.FETCHSTATE, MyDeviceLoading.DOWNLOADOTAPACKGE, MyDeviceLoading.DEPAIR -> {
                    if (loading.second) {
                        fragment.binding!!.vMask.showView()
                        fragment.showLoading()
                    } else {
                        fragment.binding!!.vMask.goneView()
                        fragment.hideLoading()
                    }
                }
                else -> {}
            }
        }
    }
}
