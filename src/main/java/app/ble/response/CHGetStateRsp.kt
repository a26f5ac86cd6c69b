package app.ble.response

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus

/**
 * BLE返回 设备当前状态
 * @param bleConfirmType
 * @param state 设备状态
 * @param stateCode 设备的状态码,设备状态信息
 * @param keyState 按键状态，是否按下按钮
 * @param privacyEnable 是否开启隐私模式
 * @param usbState usb状态，连接电脑
 * @param scene 场景
 * @param sessionId 当前录音session
 */
data class CHGetStateRsp(
    var bleConfirmType: Int,
    var state: CHDeviceStatus,
    var stateCode: Long,
    var keyState: Boolean,
    var privacyEnable: Boolean,
    var usbState: Boolean,
    var scene: Int,
    var sessionId: Long
) : BleCallbackBean()
