package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation

/**
 * 根据 sessionId 和 SN 查询音频
 * @param sessionId Long
 * @param sn String
 * @return ApiResponse<AudioInformation>
 */
suspend fun CloudFilesManager.getAudioBySnSessionId2(
    sessionId: Long,
    sn: String
): ApiResponse<AudioInformation> {
    // sessionId and sn are passed straight through; the response is returned unchecked for the
    // caller to handle.
    return preferencesStore.getAudioBySnSessionId(sessionId, sn)
}
