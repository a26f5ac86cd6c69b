package com.zenlero.nicebuild.android.nicebuild.common.repository

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.FileDownloadUrl

/**
 * @Description: 根据路径查询文件下载地址
 */
suspend fun OTARepository.inquireFileDownloadPath(path: String): ApiResponse<FileDownloadUrl> {
    // The API is sent the dao's result for this path, not the path itself.
    val downloadPath = dao.getDownloadPath(path)
    return api.getFileDownloadUrl(downloadPath)
}
