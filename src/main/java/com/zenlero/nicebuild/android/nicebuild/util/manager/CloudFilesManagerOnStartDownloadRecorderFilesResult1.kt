/*
 * Reads the stored audio information at syncingIndex and requests a download URL for its path
 * through executeHttp.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.FileDownloadUrl

/**
 * 下载文件查询下载链接
 * @param syncingIndex Int
 * @return ApiResponse<FileDownloadUrl>
 */
suspend fun CloudFilesManager.onStartDownloadRecorderFilesResult1(
    syncingIndex: Int,
): ApiResponse<FileDownloadUrl> {
    // Throws if the index is out of range or the path is null.
    val downloadPath = mDownloadAudioInformation[syncingIndex].path!!
    return executeHttp {
        inquireFileDownloadPath2(downloadPath)
    }
}
