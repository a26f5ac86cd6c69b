package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

/**
 * 文件下载链接
 * @property url 文件下载链接
 */
data class FileDownloadUrl(
    val url: String
)
