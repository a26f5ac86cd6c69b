package com.zenlero.nicebuild.android.nicebuild.common.dataSource.device.entity

/**
 * 设备连接模式
 * @property BLUETOOTH 蓝牙模式
 * @property WIFI WIFI模式
 * @property NONE 设备未连接
 */
enum class DeviceConnectModeStatus {
    /**
     * Entry order fixes each ordinal; reordering changes ordinal and compareTo results.
     */
    BLUETOOTH,
    WIFI,
    NONE
}
