package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

/**
 * 获取临时token返回
 */
data class TempToken(
    val token: String
)
