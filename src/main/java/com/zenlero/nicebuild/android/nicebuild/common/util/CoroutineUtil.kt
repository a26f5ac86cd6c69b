package com.zenlero.nicebuild.android.nicebuild.common.util

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CoroutineUtil {
    /**
     * Runs runnable on the IO dispatcher without waiting for it; the runnable's hash code in the
     * coroutine name tells separate runs apart in debug output.
     */
    fun asynchronousRun(runnable: suspend () -> Unit) {
        GlobalScope.launch(CoroutineName("asynchronousRun-pool-" + runnable.hashCode()) + Dispatchers.IO) {
            runnable()
        }
    }
}
