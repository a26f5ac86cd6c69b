/*
 * Mutable reply pairing a confirm type with a single status code.
 */
package app.ble.response

data class CHBtCloseBaseRsp(
    var bleConfirmType: Int,
    var status: Int
) : BleCallbackBean()
