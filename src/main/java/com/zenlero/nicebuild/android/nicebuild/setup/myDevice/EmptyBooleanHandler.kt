/*
 * Boolean callback whose invoke ignores its argument and does nothing.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

class EmptyBooleanHandler(private val isActive: Boolean) : (Boolean) -> Unit {
    override fun invoke(connectionStatus: Boolean) {}
}
