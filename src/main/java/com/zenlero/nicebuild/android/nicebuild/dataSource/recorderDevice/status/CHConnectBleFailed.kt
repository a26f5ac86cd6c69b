package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status

/**
 * 描述：蓝牙连接失败错误码
 */
enum class CHConnectBleFailed {
    /**
     * Codes cover key and SN checks, the BLE link, handshake outcomes, time sync, timeout and
     * token.
     */
    CONNECT_BLE_FAILED_APP_KEY_NOT_MATCH, // APP KEY 不匹配
    CONNECT_BLE_FAILED_BLE_CONNECT_FAIL, // 蓝牙连接失败
    CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL, // 握手消息发送失败
    CONNECT_BLE_FAILED_HANDSHAKE_FAIL, // 握手失败
    CONNECT_BLE_FAILED_HANDSHAKE_FAIL_DEVICE_RECORDING, // 录音笔录音中
    CONNECT_BLE_FAILED_HANDSHAKE_FAIL_USER_REFUSE, // 用户拒绝
    CONNECT_BLE_FAILED_SN_NOT_MATCH, // SN 不匹配 ,连接异常
    CONNECT_BLE_FAILED_SYNC_TIME_FAIL, // 同步时间失败
    CONNECT_BLE_FAILED_TIMEOUT, // 超时
    CONNECT_BLE_FAILED_UUID_IS_EMPTY,
    CONNECT_BLE_FAILED_HANDSHAKE_FAIL_MODE_NOT_MATCH,
    CONNECT_BLE_TOKEN_NOT_MATCH,
    CONNECT_BLE_SSN_FAILED,
}
