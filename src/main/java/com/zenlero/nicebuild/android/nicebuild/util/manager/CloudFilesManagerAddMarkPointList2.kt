/*
 * Forwards a request body holding several mark points to the manager's preferencesStore and
 * returns its ApiResponse of MarkPointNumber unchanged, with no added checks or mapping.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.MarkPointNumber
import okhttp3.RequestBody

/**
 * 上传多个标记点
 * @param body MultipartBody
 * @return ApiResponse<MarkPointNumber>
 */
suspend fun CloudFilesManager.addMarkPointList2(body: RequestBody): ApiResponse<MarkPointNumber> {
    return preferencesStore.addMarkPoints(body)
}
