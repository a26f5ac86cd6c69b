/*
 * Receives firmware push events from the BLE SDK callback, logs each one and forwards it to every
 * listener registered on the RecorderManager singleton. Each event reads manager.listeners fresh
 * from the singleton and walks it with the same iterator loop, one callback per listener. Errors
 * are first translated from the SDK's OtaPushError into the app's CHOtaPushError, so listeners
 * receive the app's own error type. The finish event reaches listeners as onOtaStarted, because
 * once the package is sent the device itself begins upgrading.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError
import com.torsatec.penblesdk.Constants.OtaPushError
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import callback.OtaPushCallback

/**
 * 固件升级事件对外回调
 */
class OtaPushListener : OtaPushCallback {
    /**
     * percent is passed through unchanged to each listener's onProgress; no rounding or range
     * check is applied here.
     */
    override fun onPushProgress(percent: Double) {
        Logger2.instance.info("推送进度 $percent")
        val manager = RecorderManager.getInstance()
        // The isNotEmpty check only skips creating an iterator; an empty list would loop zero
        // times anyway, and the same holds for the other callbacks.
        if (manager.listeners.isNotEmpty()) {
            var iterator = manager.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.onProgress(percent)
            }
        }
    }

    /**
     * speed and loss go, in that order, to each listener's onLocationChanged; the log line labels
     * speed as KB/s.
     */
    override fun onPushSpeed(speed: Double, loss: Double) {
        Logger2.instance.info("推送速度 KB/s $speed $loss")
        val manager = RecorderManager.getInstance()
        if (manager.listeners.isNotEmpty()) {
            var iterator = manager.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.onLocationChanged(speed, loss)
            }
        }
    }

    /**
     * 升级失败
     */
    override fun onPushError(error: OtaPushError?) {
        // A null error is only logged here, so listeners get no callback for it.
        Logger2.instance.error("Push出错 $error")
        if (error != null) {
            val manager = RecorderManager.getInstance()
            // The when is an expression with no else branch, so it must cover every OtaPushError
            // constant; a new SDK constant stops compilation until it is mapped to the
            // CHOtaPushError of the same name.
            val errorCode = when (error) {

                OtaPushError.OTA_PUSH_ERROR_OTA_FILE_SIZE_TOO_LARGE -> CHOtaPushError.OTA_PUSH_ERROR_OTA_FILE_SIZE_TOO_LARGE
                OtaPushError.OTA_PUSH_ERROR_FILE_NOT_EXISTS -> CHOtaPushError.OTA_PUSH_ERROR_FILE_NOT_EXISTS
                OtaPushError.OTA_PUSH_ERROR_SEND_BLE_FAIL -> CHOtaPushError.OTA_PUSH_ERROR_SEND_BLE_FAIL
                OtaPushError.OTA_PUSH_ERROR_DEVICE_FLASH_WRITE_FAIL -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_FLASH_WRITE_FAIL
                OtaPushError.OTA_PUSH_ERROR_DEVICE_UPGRADE_FAIL -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_UPGRADE_FAIL
                OtaPushError.OTA_PUSH_ERROR_BT_DISCONNECT -> CHOtaPushError.OTA_PUSH_ERROR_BT_DISCONNECT
                OtaPushError.OTA_PUSH_ERROR_DEVICE_WRITE_MORE_COUNT -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_WRITE_MORE_COUNT
                OtaPushError.OTA_PUSH_ERROR_DEVICE_MODE_NOT_MATCH -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_MODE_NOT_MATCH
                OtaPushError.OTA_PUSH_ERROR_WORKING_NOW -> CHOtaPushError.OTA_PUSH_ERROR_WORKING_NOW
                OtaPushError.OTA_PUSH_ERROR_DEVICE_SPACE_LOW -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_SPACE_LOW
                OtaPushError.OTA_PUSH_ERROR_RESTART -> CHOtaPushError.OTA_PUSH_ERROR_RESTART
                OtaPushError.OTA_PUSH_ERROR_USER_INTERRUPT -> CHOtaPushError.OTA_PUSH_ERROR_USER_INTERRUPT
                OtaPushError.OTA_PUSH_ERROR_DEVICE_VERSION_NOT_MATCH -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_VERSION_NOT_MATCH
                OtaPushError.OTA_PUSH_ERROR_FILE_ERROR -> CHOtaPushError.OTA_PUSH_ERROR_FILE_ERROR
                OtaPushError.OTA_PUSH_ERROR_DEVICE_U_DISK_MODE -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_U_DISK_MODE
                OtaPushError.OTA_PUSH_ERROR_DEVICE_RECORDING -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_RECORDING
                OtaPushError.OTA_PUSH_ERROR_G101_NO_CHARGING -> CHOtaPushError.OTA_PUSH_ERROR_G101_NO_CHARGING
                OtaPushError.OTA_PUSH_ERROR_G101_POWER_LOW -> CHOtaPushError.OTA_PUSH_ERROR_G101_POWER_LOW
                OtaPushError.OTA_PUSH_ERROR_G101_MODE_TRANS -> CHOtaPushError.OTA_PUSH_ERROR_G101_MODE_TRANS
                OtaPushError.OTA_PUSH_ERROR_SEND_BLE_COMMAND_FAIL -> CHOtaPushError.OTA_PUSH_ERROR_SEND_BLE_COMMAND_FAIL
            }
            if (manager.listeners.isNotEmpty()) {
                var iterator = manager.listeners.iterator()
                while (iterator.hasNext()) {
                    val listener = iterator.next()
                    listener.onOtaError(errorCode)
                }
            }
        }
    }

    /**
     * Called once the whole package has been sent; as the log notes, the device is now expected to
     * upgrade, and listeners hear of it through onOtaStarted.
     */
    override fun onPushFinished() {
        Logger2.instance.info("Ota包发送完成，等待设备升级")
        val manager = RecorderManager.getInstance()
        if (manager.listeners.isNotEmpty()) {
            var iterator = manager.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.onOtaStarted()
            }
        }
    }
}
