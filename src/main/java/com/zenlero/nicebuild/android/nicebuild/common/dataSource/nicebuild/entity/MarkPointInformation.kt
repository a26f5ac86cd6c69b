package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

/**
 * 标记点信息
 * @property audioId 该标记点所在音视频文件id
 * @property createBy 创建人id
 * @property createTime 创建时间
 * @property id 标记点id
 * @property startPoint 标记点时间戳
 * @property state 分享状态 0:不允许分享 1:允许分享
 *
 */
data class MarkPointInformation(
    val audioId: Long,
    val createBy: String,
    val createTime: String,
    val id: Long,
    val startPoint: Long,
    val state: Int,
)
