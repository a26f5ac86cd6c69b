/*
 * Supplies AppProvider's application context as a no-argument function, used by ResponseCodeUtils.
 */
package com.zenlero.nicebuild.android.nicebuild.util

import android.content.Context
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider

object ResponseCodeUtilsContext : () -> Context {
    override fun invoke(): Context {
        return AppProvider.getAppContext()
    }
}
