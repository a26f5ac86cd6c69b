package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

/**
 * 用户信息
 */
data class UserInformation(
    val avatarUrl: String?,
    val description: String?,
    val email: String?,
    val id: Int,
    val nickname: String?,
    val phone: String?,
    val region: String?,
    val sex: Int,
    val totalSpace: Long,
    val type: Int,
    val usedSpace: Long,
    val username: String?
)
