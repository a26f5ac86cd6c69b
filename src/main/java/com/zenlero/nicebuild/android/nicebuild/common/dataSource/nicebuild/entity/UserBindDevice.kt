package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 用户绑定的设备详情
 */
@Parcelize
data class UserBindDevice(
    val createBy: String = "",
    val createTime: String = "",
    val id: Int = -1,
    val sn: String = ""
) : Parcelable
