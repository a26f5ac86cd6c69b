package app.ble.response

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles

/**
 * 获取录音文件
 */
data class CHGetRecSessionsRsp(
    val bleConfirmType: Int,
    val fileList: List<CHRecordFiles>,
    val total: Int
) : BleCallbackBean()
