/*
 * Lazily caches AppContentProvider's Context, throwing if it is still null when first read.
 */
package com.zenlero.nicebuild.android.nicebuild.common.util

object AppProvider {
    val contextLazy = lazy { AppContentProvider.appContext!! }

    @JvmStatic
    fun getAppContext() = contextLazy.value
}
