/*
 * Pause reply that mirrors CHRecordStopRsp field for field, each value mutable.
 */
package app.ble.response

data class CHRecordPauseRsp(
    var bleConfirmType: Int,
    var fileSize: Long,//文件大小
    var reason: Int,//中断原因
    var sessionId: Long,//录音session
    var fileExist: Boolean//文件是否存在
) : BleCallbackBean()
