package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice

/**
 * 描述：连接类型
 */
enum class ConnectionGenreModel {
    /**
     * Each value is one exclusive link state; both links together use BLUETOOTH_AND_WIFI.
     */
    BLUETOOTH, // 只连接了蓝牙
    WIFI, // 只连接了WIFI
    BLUETOOTH_AND_WIFI, // 蓝牙和WIFI同时连接状态
}
