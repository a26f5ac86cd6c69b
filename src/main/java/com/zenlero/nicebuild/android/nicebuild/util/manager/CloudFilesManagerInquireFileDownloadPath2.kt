package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.FileDownloadUrl

/**
 * 下载文件查询下载链接
 * @param downloadPath String
 * @return ApiResponse<FileDownloadUrl>.
 */
suspend fun CloudFilesManager.inquireFileDownloadPath2(
    downloadPath: String
): ApiResponse<FileDownloadUrl> {
    // The input path is first turned into a download URL by appSettings, and the resolved value, not the raw one, is
    // queried.
    return preferencesStore.getFileDownloadUrl(appSettings.buildDownloadUrl(downloadPath))
}
