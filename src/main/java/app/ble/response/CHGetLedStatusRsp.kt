package app.ble.response

/**
 * 获取灯光状态设置
 * @param bleConfirmType 类型
 * @param isOnOff 是否打开灯光
 */
data class CHGetLedStatusRsp (
    val bleConfirmType: Int,
    val isOnOff: Boolean
) : BleCallbackBean()
