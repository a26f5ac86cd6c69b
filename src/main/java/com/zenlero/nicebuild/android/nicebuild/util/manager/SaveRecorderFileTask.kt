/*
 * Saves the metadata of a downloaded cloud recording as a local record. On the dataSource.io
 * dispatcher it reads the entry at syncingIndex in mDownloadAudioInformation and turns its
 * coordinates, scene and name into a CHRecordFiles marked as existing in the cloud. It stores that
 * record through RecordFilesRepository, logs how many records with sync source 2 the stored user
 * has, then reports true to the callback. An empty list reports false and saves nothing.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import app.audio.FileDateFormatter
import app.audio.StoragePaths
import app.audio.getRecordSceneName
import app.audio.reverseGeocode
import kotlinx.coroutines.launch
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import media.Messages
import java.io.File

fun CloudFilesManager.saveRecorderFile(syncingIndex: Int, callback: ((Boolean) -> Unit)?) {
    coroutineScope.launch(dataSource.io) {
        if (mDownloadAudioInformation.isEmpty()) {
            Logger2.debug("保存云端的录音文件异常，当前结束同步索引 $syncingIndex")
            callback?.invoke(false)
            return@launch
        }
        // Precondition: syncingIndex is a valid index into this non-empty list.
        val item = mDownloadAudioInformation[syncingIndex]

        // Any value whose text parses as a double is accepted, so 12.5 or "12.5" both give 12.5,
        // while null or text such as "n/a" gives 0.0; latitude below follows the same rule.
        val longitude = try {
            if (item.longitude != null) item.longitude.toString().toDouble() else 0.0
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
        var latitude = 0.0
        try {
            if (item.latitude != null) {
                latitude = item.latitude.toString().toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without a description the scene name is stored instead
        val sceneText =
            if (item.description.isNullOrEmpty()) item.scenes.getRecordSceneName() else item.description

        // The path joins cloudFilesPath(), the stored username, sn and the ogg name built from
        // sessionId; File.separator is added only after the username and after sn.
        RecordFilesRepository.getInstance().saveRecordFiles(
            CHRecordFiles(
                key = Messages.recordId(item.sn, item.sessionId),
                sessionId = item.sessionId,
                sn = item.sn ?: "",
                longitude = longitude,
                latitude = latitude,
                location = reverseGeocode(latitude, longitude),
                fileSize = item.size,
                isCloudExisting = true,
                fileNickName = item.name ?: "",
                filePath = "" + "${StoragePaths.cloudFilesPath()}${PreferencesUtil.instance.getString(
                    "username_key"
                )}${File.separator}${item.sn}${File.separator}${
                    FileDateFormatter.getInstance().oggFileName(
                        item.sessionId
                    )
                }",
                syncSource = 2,
                tag = sceneText ?: ""
            )
        )

        val username = PreferencesUtil.instance.getString("username_key")
        // The count is only logged, and -1 marks an empty username so that no query runs.
        val count = if (username.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().countBySyncSource(username, 2)
        } else {
            Logger2.error("username 是空的，请检查代码是否正确")
            -1
        }
        Logger2.debug("保存在云端的录音文件有 $count")

        // Success is reported whatever the count was, and the callback runs on the IO dispatcher.
        callback?.invoke(true)
    }
}
