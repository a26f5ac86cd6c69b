/*
 * Enumerates Wi-Fi power states, including the turning-on and turning-off transitions.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status

/**
 * 描述：Wifi状态
 */
enum class CHWifiStatus {
    NONE,
    OFF,
    ON,
    TURNING_OFF,
    TURNING_ON
}
