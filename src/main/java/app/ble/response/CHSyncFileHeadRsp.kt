/*
 * Mutable reply that holds a status for one recording sessionId.
 */
package app.ble.response

data class CHSyncFileHeadRsp(
    var bleConfirmType: Int,
    var sessionId: Long,
    var status: Int
) : BleCallbackBean()
