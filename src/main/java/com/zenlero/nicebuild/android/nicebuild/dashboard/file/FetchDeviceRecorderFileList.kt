/*
 * Publishes the n values of the device's BLE files as deviceSessionIdLists, then reconciles the
 * isDeviceExisting flag of local record files. The reconciliation runs in a coroutine started with
 * launch, so the function returns once the state is set, before any database write finishes. An
 * empty device list clears the flag in bulk for the stored user. Otherwise, only files whose flag
 * disagrees with the device list are collected and passed to the repository.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import app.util2.setState
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.torsatec.penblesdk.entity.BleFile
import app.concurrency.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

internal suspend fun FileViewModel.fetchDeviceRecorderFileList(value: List<BleFile>) {
    // The mapping runs on AppDispatchers.io, and its result is then given to setState.
    val list = withContext(AppDispatchers.io) {
        value.map { it.n }
    }
    viewStateData.setState {
        copy(deviceSessionIdLists = list)
    }
     launch {
        // An empty device list is treated as no connection: the device flag of every record file
        // for the stored user is cleared.
        if (value.isEmpty()) {
            Logger2.info("MISS 未连接开始清空本地文件列表的设备标签")
            val repository = RecordFilesRepository.getInstance()
            val username = PreferencesUtil.getInstance().getString("username_key")
            if (username.isNotEmpty()) {
                // 以防万一，如何无连接的话，那么就全量清理一遍
                NiceBuidDatabase.getRecordFileDao().updateDeviceExisting(username, false)
            } else {
                // With no stored username nothing is changed; only a warning is logged.
                Logger2.warn("username 是空的，请检查代码是否正确")
            }
        } else {
            // This holds only changed copies, so when nothing changed the repository is not
            // called.
            val pendingUpdateFiles = mutableListOf<CHRecordFiles>()
            val deviceBindSn = PreferencesUtil.getInstance().getString("device_bind_sn_key")
            recorderFiles.apply {
                // A file counts as present only if its sn equals the stored device_bind_sn_key
                // value and its sessionId equals some BLE file's n, so a file with another sn
                // never matches.
                forEach { localFile ->
                    val matchFile = value.firstOrNull { bleFile ->
                        localFile.sn == deviceBindSn &&
                                localFile.sessionId == bleFile.n
                    }
                    if (matchFile != null) {
                        // 只有设备同步过来的数据里有这个文件，且本地存储的状态和设备存储的状态不一样，看起来才需要更新
                        if (!localFile.isDeviceExisting) {
                            // 同步设备端属性
                            pendingUpdateFiles.add(localFile.copy(isDeviceExisting = true))
                        }
                    } else {
                        // For example, a file with sessionId A that is flagged existing but absent
                        // from the device list gets a copy with the flag set to false.
                        if (localFile.isDeviceExisting) {
                            // 同步设备端属性
                            pendingUpdateFiles.add(localFile.copy(isDeviceExisting = false))
                        }
                    }
                }
            }
            Logger2.d("有 ${pendingUpdateFiles.size} 个需要同步设备端属性")
            // 根据用户看到的列表和设备给到的结果，数据库做对应的同步更新
            if (pendingUpdateFiles.isNotEmpty()) {
                val repository = RecordFilesRepository.getInstance()
                repository.removeRecordFiles(*pendingUpdateFiles.toTypedArray())
            }
        }
    }
}
