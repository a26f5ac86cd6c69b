package app.ble.response

/**
 * 通用设置回调
 * @param bleConfirmType
 * @param type 设置类型
 * @param value 设置值
 */
data class CHCommonSettingsRsp(
    val bleConfirmType: Int,
    val type: Int,
    val value: Long
) : BleCallbackBean()
