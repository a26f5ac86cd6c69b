package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

/**
 * OTA 版本最新信息
 * @property createBy 创建人id
 * @property createTime 创建时间
 * @property description 描述
 * @property id 版本id
 * @property model 设备型号
 * @property path OTA升级包存储地址
 * @property type 设备类型
 * @property versionCode 版本号
 * @property versionNum 版本类型
 *
 */
data class OTALatestVersonInformation(
    val createBy: String,
    val createTime: String,
    val description: String,
    val id: Int,
    val model: String,
    val path: String,
    val type: String,
    val versionCode: String,
    val versionNum: Int,
)
