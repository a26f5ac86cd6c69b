package app.ble.response

/**
 * 设置灯光状态
 * @param bleConfirmType 类型
 * @param onOff 是否打开灯光
 */
data class CHSetLedStatusRsp (
    var bleConfirmType: Int,
    var onOff: Boolean
) : BleCallbackBean()
