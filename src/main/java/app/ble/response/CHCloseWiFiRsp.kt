package app.ble.response

/**
 * 通知ble wifi关闭状态
 */
data class CHCloseWiFiRsp(
    val bleConfirmType: Int,
    val status: Int
) : BleCallbackBean()
