/*
 * Turns a list of audio records into their session ids, one per record, in the same order.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation

internal class CloudSessionIdListsMapper(private val value: List<AudioInformation>) {
    fun map(): List<Long> {
        return value.map { it.sessionId }
    }
}
