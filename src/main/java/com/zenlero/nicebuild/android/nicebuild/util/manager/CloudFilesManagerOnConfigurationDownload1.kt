/*
 * Copies every reported speed, zero included, into the given DoubleRef, overwriting the previous
 * value.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import kotlin.jvm.internal.Ref

class CloudFilesManagerOnConfigurationDownload1(
    private val tempSpeed: Ref.DoubleRef
) : (Double) -> Unit {
    override fun invoke(speed: Double) {
        speed.toDouble().let { tempSpeed.element = it }
    }
}
