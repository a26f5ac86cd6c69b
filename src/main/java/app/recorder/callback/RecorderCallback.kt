package app.recorder.callback

import app.ble.response.CHAppFotaPushBaseRsp
import app.ble.response.BleCallbackBean
import app.ble.response.CHBtCloseBaseRsp
import app.ble.response.CHGetStateRsp
import app.ble.response.CHRecordStartRsp
import app.ble.response.CHRecordStopRsp
import app.sync.model.RecorderDeviceModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHConnectBleFailed
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHConnectWifiFailed
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError

/**
 *  录音笔两端接口交互事件回调
 */
open class RecorderCallback {

    /**
     * 事件回调
     * @param event 事件类型
     */
    open fun onEvent(event: BleCallbackBean?) {}

    /**
     * ota推送失败
     * @param msg 失败原因
     */
    open fun onOtaError(msg: CHOtaPushError) {}

    /**
     * ota包推送完成，设备开始升级
     */
    open fun onOtaStarted() {}

    /**
     * ota包推送进度
     * @param percentage 推送进度百分比
     */
    open fun onProgress(percentage: Double) {}

    /**
     * 文件本地同步结束结果
     * @param model 同步文件
     */
    open fun onResult(model: RecorderDeviceModel) {}

    /**
     * 音量计数回调
     * @param volume 回调数值
     */
    open fun onVolume(volume: Double) {}

    /**
     * 时间累计间隔回调
     * @param duration 时间标识符
     */
    open fun onDuration(duration: Long) {}

    /**
     * 录音状态改变回调（录音 或非录音）
     * @param sn 设备SN码
     * @param isRecording 录音状态
     */
    open fun onRecordingChanged(sn: String?, isRecording: Boolean) {}

    /**
     * 录音笔电量回调
     * @param sn 设备SN码
     * @param power 录音笔电量
     */
    open fun onBatteryLevel(sn: String?, power: Int) {}

    /**
     * 同步开始
     */
    open fun onSyncStarted() {}

    /**
     * 录音文件列表回调
     * @param sn 设备SN码
     * @param fileInfos 同步文件列表
     */
    open fun onFileInfo(sn: String?, fileInfos: CHGetStateRsp) {}

    /**
     * 激活ble连接成功回调
     */
    open fun onReady() {}

    /**
     * 配网失败回调
     * @param error 配网失败错误码
     */
    open fun onWifiConnectFailed(error: CHConnectWifiFailed?) {}

    /**
     * 录音笔录音状态变化回调
     * @param sn 设备SN码
     * @param status 录音状态
     */
    open fun onStatus(sn: String?, status: CHBtCloseBaseRsp?) {}

    /**
     * 录音笔录音能力回调
     * @param sn 设备SN码
     * @param capability 录音能力
     */
    open fun onCapability(sn: String?, capability: CHRecordStartRsp?) {}

    /**
     * Every hook here is an empty default, so subclasses override only the events they need.
     * Unlike most hooks, sn and status here are non-null.
     */
    open fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {}

    /**
     * 录音笔录音配置改变回调
     * @param sn 设备SN码
     * @param config 录音配置
     */
    open fun onConfigUpdated(sn: String?, config: CHRecordStopRsp?) {}

    /**
     * 录音笔设备电源状态改变回调
     * @param isOn 是否开机
     */
    open fun onPowerChanged(isOn: Boolean) {}

    /**
     * 录音笔时间同步完成
     * @param sn 设备SN码
     * @param time 设备时间
     */
    open fun onTimestamp(sn: String?, time: Long) {}

    /**
     * 录音笔设置状态改变回调
     * @param sn 设备SN码
     * @param state  设备回调状态信息
     */
    open fun onSettingChanged(sn: String?, state: CHAppFotaPushBaseRsp) {
    }

    /**
     * Signal report; the default ignores it.
     */
    open fun onSignalChanged(connect: Boolean, rssi: Int, snr: Int) {

    }

    /**
     * BLE connection failure for a device; both sn and msg may be null.
     */
    open fun onBleConnectFailed(sn: String?, msg: CHConnectBleFailed?) {

    }

    /**
     * ota包推送速度回调
     * @param latitude 推送速度 KB/s
     * @param longitude 丢包率
     */
    open fun onLocationChanged(latitude: Double, longitude: Double) {
    }

    /**
     * 录音笔设备断开后回调
     */
    open fun onDisconnected() {

    }

    /**
     * 开始连接设备
     */
    open fun onStart() {

    }

    /**
     * 停止连接
     */
    open fun onStop() {

    }

    /**
     * 录音笔剩余存储空间不足
     */
    open fun onStorageLow() {
    }
}
