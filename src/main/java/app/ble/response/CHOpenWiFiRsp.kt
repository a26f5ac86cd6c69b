package app.ble.response

/**
 * [status] 开启状态
 */
data class CHOpenWiFiRsp(
    val bleConfirmType: Int,
    val status: Int,
) : BleCallbackBean()
