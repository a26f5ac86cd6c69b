package com.zenlero.nicebuild.android.nicebuild.common.repository

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.OTALatestVersonInformation

/**
 * @Description: 根据型号查询OTA最新版本
 */
suspend fun OTARepository.getOTALatestVerson(
    model: String
): ApiResponse<OTALatestVersonInformation> {
    // The model is sent as given, with no local lookup or check.
    return api.getOtaLatestVerson(model)
}
