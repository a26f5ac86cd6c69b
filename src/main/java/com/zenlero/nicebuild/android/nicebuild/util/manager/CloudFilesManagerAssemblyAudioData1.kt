/*
 * Stores each nonzero reported speed into a shared DoubleRef; a zero reading leaves the previously
 * stored value untouched.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import kotlin.jvm.internal.Ref

class CloudFilesManagerAssemblyAudioData1(
    private val tempSpeed: Ref.DoubleRef
) : (Double) -> Unit {
    override fun invoke(speed: Double) {
        speed.toDouble().let {
            // 速度为 0 时保留上一次的值
            if (it == 0.0) return
            tempSpeed.element = it
        }
    }
}
