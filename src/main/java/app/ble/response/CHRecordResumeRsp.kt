/*
 * Resume reply with the same fields, in order, as CHRecordStartRsp.
 */
package app.ble.response

data class CHRecordResumeRsp(
    var bleConfirmType: Int,
    var scene: Int,
    var sessionId: Long,
    var start: Long,
    var startTime: Long,
    var status: Int//是否成功
) : BleCallbackBean()
