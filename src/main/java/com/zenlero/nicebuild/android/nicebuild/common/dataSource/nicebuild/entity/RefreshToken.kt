package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

/**
 * 刷新Token
 * @property token Token
 */
data class RefreshToken(
    val token: String?
)
