package app.ble.response

/**
 * 非公开数据统一回调BleCallbackBean
 * 隐私模式
 * @param bleConfirmType 类型
 * @param isOnOff 是否打开隐私模式
 */
data class CHPrivacySetRsp(
    val bleConfirmType: Int,
    val isOnOff: Boolean
) : BleCallbackBean()
