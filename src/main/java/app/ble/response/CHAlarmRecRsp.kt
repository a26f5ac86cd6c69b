package app.ble.response

/**
 * 设置自动录音设置
 * @param bleConfirmType
 * @param duration 定时录音时长
 * @param repeat 重复规则
 * @param start 定时录音开始时间
 */
data class CHAlarmRecRsp(
    val bleConfirmType: Int,
    val duration: Long,
    val repeat: Int,
    val start: Long
) : BleCallbackBean()
