/*
 * Mutable reply carrying only a confirm type and a status code.
 */
package app.ble.response

data class CHDepairRsp(
    var bleConfirmType: Int,
    var status: Int
) : BleCallbackBean()
