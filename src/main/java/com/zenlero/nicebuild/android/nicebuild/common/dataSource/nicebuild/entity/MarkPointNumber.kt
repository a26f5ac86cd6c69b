package com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity

/**
 * 标记点个数
 * @property successNum 标记点个数
 */
data class MarkPointNumber(
    val successNum: Int
)
