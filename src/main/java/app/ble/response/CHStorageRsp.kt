package app.ble.response

/**
 * BLE返回 存储空间信息
 * @param bleConfirmType
 * @param duration 可录制时长
 * @param free 空余空间
 * @param total 总共空间
 */
data class CHStorageRsp(
    var bleConfirmType: Int,
    var duration: Long,
    var free: Long,
    var total: Long
) : BleCallbackBean()
