package com.zenlero.nicebuild.android.nicebuild.common.util

import kotlinx.coroutines.coroutineScope

object CoroutineUtil {
    /**
     * coroutineScope waits for runnable and its children to finish and rethrows their failures.
     */
    suspend fun asynchronousRun(runnable: suspend () -> Unit) = coroutineScope {
        runnable()
    }
}
