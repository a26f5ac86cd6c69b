package app.ble.response

/**
 * 同步时间的回调
 * [timezone]:时区
 * [hasStatistics]:是否上报过使用时长
 */
data class CHTimeSyncRsp(
    val bleConfirmType: Int,
    val stamp: Long,
    val timezone: Int,
    val hasStatistics: Boolean
) : BleCallbackBean()
