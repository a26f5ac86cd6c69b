package com.zenlero.nicebuild.android.nicebuild.common.repository

import app.data.repository.CacheRepository
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.OTALatestVersonInformation

/**
 * @Description: 根据型号查询OTA最新版本
 */
suspend fun CacheRepository.getOTALatestVerson(
    model: String
): ApiResponse<OTALatestVersonInformation> {
    // The model is sent as given, with no local lookup or check. Guests call it with their temp
    // token.
    return executeHttp(true) { api.getOtaLatestVerson(model) }
}
