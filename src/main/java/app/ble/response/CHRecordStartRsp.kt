/*
 * Start reply giving the session, scene, both start values and a status.
 */
package app.ble.response

data class CHRecordStartRsp(
    var bleConfirmType: Int,
    var scene: Int, //场景
    var sessionId: Long, //session标识
    var start: Long,
    var startTime: Long,
    var status: Int //是否开始成功
) : BleCallbackBean()
