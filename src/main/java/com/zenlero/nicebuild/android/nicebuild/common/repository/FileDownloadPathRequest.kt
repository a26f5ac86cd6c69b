package com.zenlero.nicebuild.android.nicebuild.common.repository

import app.data.repository.CacheRepository
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.FileDownloadUrl

/**
 * @Description: 根据路径查询文件下载地址
 */
suspend fun CacheRepository.inquireFileDownloadPath(path: String): ApiResponse<FileDownloadUrl> {
    // The API is sent the dao's result for this path, not the path itself. Guests call it with
    // their temp token.
    val downloadPath = dao.buildDownloadUrl(path)
    return executeHttp(true) { api.getFileDownloadUrl(downloadPath) }
}
