package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status

/**
 * 描述：连接WIFI失败原因
 */
enum class CHConnectWifiFailed {
    /**
     * Covers key check, handshake, server port, timeout and the WiFi link itself.
     */
    CONNECT_WIFI_FAILED_APP_KEY_NOT_MATCH, // APP KEY 不匹配
    CONNECT_WIFI_FAILED_HANDSHAKE_FAIL, // 握手失败
    CONNECT_WIFI_FAILED_SERVER_PORT_USED, // 服务端口被占用
    CONNECT_WIFI_FAILED_TIMEOUT, // 超时
    CONNECT_WIFI_FAILED_WIFI_CONNECT_FAIL, // wifi 连接失败
}
