/*
 * Stop reply: sessionId, fileSize, reason and whether the file exists.
 */
package app.ble.response

data class CHRecordStopRsp(
    var bleConfirmType: Int,
    var fileSize: Long,
    var reason: Int,
    var sessionId: Long,
    var fileExist: Boolean
) : BleCallbackBean()
