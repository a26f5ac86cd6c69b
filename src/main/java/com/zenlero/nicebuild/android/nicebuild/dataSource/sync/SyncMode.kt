/*
 * Enumerates sync modes: idle, Bluetooth, Wi-Fi, upload or download.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.sync

enum class SyncMode {
    IDLE,
    BLUETOOTH,
    WIFI,
    UPLOAD,
    DOWNLOAD,
}
