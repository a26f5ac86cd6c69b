package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

/**
 * 音频基础信息
 * @property createBy 创建人id
 * @property createTime 创建时间
 * @property endTime 结束时间
 * @property id 音频id
 * @property name 音频文件名称
 * @property path 音频存储地址
 * @property playTime 播放时长
 * @property longitude 经度
 * @property latitude 纬度
 * @property sessionId 用户id
 * @property size 音频文件大小
 * @property sn 下位机序列号
 * @property startTime 开始时间
 * @property scenes 场景 0:会议模式 1:对话模式 2:音乐模式
 * @property channels 音频通道数(0:单通道; 1:5阵列;2:双通道)
 * @property isMusic 是否是音乐 0:否 1:是
 * @property description 音视频分享说明
 *
 */
data class AudioInformation(
    val createBy: String?,
    val createTime: String?,
    val endTime: Long,
    val id: Long,
    val name: String?,
    val path: String?,
    val playTime: Long,
    val longitude: Any?,
    val latitude: Any?,
    val sessionId: Long,
    val size: Long,
    val sn: String?,
    val startTime: Long,
    val scenes: Int?,
    val channels: Int?,
    val isMusic: Int?,
    val description: String?,
)
