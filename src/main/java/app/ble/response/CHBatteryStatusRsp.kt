package app.ble.response

/**
 * BLE返回 电池数据
 * @param bleConfirmType
 * @param level 电池电量
 * @param charging 是否在充电
 */
data class CHBatteryStatusRsp(
    var bleConfirmType: Int,
    var level: Int,
    var charging: Boolean
) : BleCallbackBean()
