/*
 * Enumerates Bluetooth states, covering both adapter power transitions and connection progress.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status

/**
 * 描述：蓝牙状态
 */
enum class CHBluetoothStatus {
    CONNECTED,
    CONNECTING,
    DISCONNECTED,
    DISCONNECTING,
    NONE,
    OFF,
    ON,
    TURNING_OFF,
    TURNING_ON
}
