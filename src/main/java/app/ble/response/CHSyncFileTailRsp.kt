/*
 * Reply pairing a sessionId with its crc; it carries no status field.
 */
package app.ble.response

data class CHSyncFileTailRsp(
    var bleConfirmType: Int,
    var crc: Int,
    var sessionId: Long,
) : BleCallbackBean()
