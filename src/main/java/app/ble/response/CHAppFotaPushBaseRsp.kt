/*
 * Mutable reply holding status, uid and versionName as a BleCallbackBean.
 */
package app.ble.response

data class CHAppFotaPushBaseRsp(
    var bleConfirmType: Int,
    var status: Int,//0表示可以升级
    var uid: Long,
    var versionName: String
) : BleCallbackBean()
