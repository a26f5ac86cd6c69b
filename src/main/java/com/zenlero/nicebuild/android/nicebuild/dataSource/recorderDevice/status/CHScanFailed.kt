/*
 * Enumerates Bluetooth scan failure reasons; the names mirror Android's ScanCallback failure
 * constants.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status

/**
 * 描述：蓝牙扫描失败错误码
 */
enum class CHScanFailed {
    SCAN_FAILED_ALREADY_STARTED,
    SCAN_FAILED_APPLICATION_REGISTRATION_FAILED,
    SCAN_FAILED_FEATURE_UNSUPPORTED,
    SCAN_FAILED_INTERNAL_ERROR,
}
