/*
 * Maps each device file to its n field, keeping the list's order and size.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.torsatec.penblesdk.entity.BleFile

internal class DeviceSessionIdListsMapper(private val value: List<BleFile>) {
    fun map(): List<Long> {
        return value.map { it.n }
    }
}
