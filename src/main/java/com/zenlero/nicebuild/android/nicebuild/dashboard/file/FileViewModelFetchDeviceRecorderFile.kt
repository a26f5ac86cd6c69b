/*
 * When RecorderManager reports no connection, bleFiles is reset to an empty list and
 * fetchDeviceRecorderFileList is launched with it. When a device is connected, nothing changes.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.torsatec.penblesdk.entity.BleFile
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * 设备未连接时清空设备文件列表
 */
internal suspend fun FileViewModel.fetchDeviceRecorderFile() {

    val isConnected = RecorderManager.getInstance().isConnected()
    if (!isConnected) {
        Logger2.w("MISS 未连接准备清空本地文件列表的设备标签")
        val fileList = emptyList<BleFile>()
        bleFiles = fileList
        launchTask { fetchDeviceRecorderFileList(fileList) }
    }
}
