/*
 * Holds one scanned recorder's fields as a mutable data class that the sync layer treats as a
 * DeviceBase keyed by MAC, and converts it back to the SDK's BleDevice when a connection needs
 * one.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice

import app.sync.model.DeviceBase
import com.torsatec.penblesdk.entity.BleDevice

/**
 * 描述：Torsatec 录音笔设备信息，由扫描到的 BleDevice 构建（RecorderMappers.toRecorderDeviceInfo），
 * 参数顺序与 BleDevice 的 n..w、x、y、z、A、B 一致。
 * @param id 产品型号 id，云端按它查询最新固件
 * @param version 设备固件版本号
 */
data class CHRecorderDevice(
    var deviceName: String,
    var mac: String,
    var rssi: Int,
    var manufacturerCode: Int,
    var id: Long,
    var typeCode: String,
    var typeValue: Int,
    var serialNumber: String,
    var statusValue: Int,
    var version: Int,
    var bleVersion: Int,
    var audioChannel: Int,
    var isNoNsAgc: Boolean,
    var isOggAudio: Boolean,
    var isVarEnabled: Boolean,
) : DeviceBase {
    /** The BLE address identifies a device in scan lists. */
    override val deviceId: String
        get() = mac

    /**
     * Same value as version and firmwareVersion; all three read the one version field.
     */
    val versionCode: Int
        get() = version

    val firmwareVersion: Int
        get() = version
}

/**
 * Rebuilds the SDK device a connection needs from the app's model.
 */
fun CHRecorderDevice.toBleDevice(): BleDevice =
    BleDevice(
        deviceName, mac, rssi, manufacturerCode, id, typeCode,
        typeValue, serialNumber, statusValue, version
    ).also {
        // The BleDevice constructor takes only the first ten values, so the remaining five are
        // copied onto the built object here.
        it.bleVersion = bleVersion
        it.audioChannel = audioChannel
        it.noNsAgc = isNoNsAgc
        it.A = isOggAudio
        it.B = isVarEnabled
    }
