/*
 * Accepts a Long duration and returns without acting on it; isActive is held but not read.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import kotlin.jvm.internal.Lambda

/** 收到的数值不做处理 */
class RecordingDurationListener(
    private val isActive: Boolean
): Lambda<Unit>(1), Function1<Long, Unit> {
    override fun invoke(duration: Long) {
    }
}
