package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

/**
 * 用户登录携带Token信息
 * @property refreshToken 刷新Token
 * @property token Token
 */
data class LoginToken(
    val refreshToken: String,
    val token: String,
)
