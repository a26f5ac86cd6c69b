/*
 * Read-only reply that holds a status for a single sessionId.
 */
package app.ble.response

data class CHSyncRecFileDelRsp(
    val bleConfirmType: Int,
    val sessionId: Long,
    val status: Int
) : BleCallbackBean()
