/*
 * Plain enum with four constants and no fields or behaviour.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

/**
 * 标识操作进度
 */

enum class MyDeviceLoading {
    FETCHSTATE, CHECKUPDATE, DOWNLOADOTAPACKGE, DEPAIR
}
