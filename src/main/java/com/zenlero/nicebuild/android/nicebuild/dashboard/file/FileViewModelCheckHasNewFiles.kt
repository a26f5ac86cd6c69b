/*
 * Asks the pen device for its list of session files and stores it in bleFiles, then launches
 * fetchDeviceRecorderFileList with that list. It then loads every locally stored record file and
 * keeps only the device files whose sessionId has no local match. The kept files are mapped to
 * file info and saved in newFiles. DataFoundEvent is posted only when at least one new file
 * remains.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileEvent
import app.audio.RecordingResultLogger
import app.audio.SessionListCallback
import app.audio.RecorderMappers
import app.audio.mapEach
import app.util2.LiveDataUtils
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.torsatec.penblesdk.entity.BleFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * 检查是否存在新的未下载文件
 */
internal suspend fun FileViewModel.checkHasNewFiles() {
    val fileList = withContext(Dispatchers.IO) {
        // The coroutine suspends until the continuation handed to SessionListCallback is resumed
        // with a list of BleFile.
        suspendCancellableCoroutine<List<BleFile>> { c ->
            TntManager.getInstance()
                .bleAgent
                .setPenTime(0L, RecordingResultLogger, SessionListCallback(c))
        }
    }

    bleFiles = fileList
    launchTask { fetchDeviceRecorderFileList(fileList) }

    val allRecordFileList = withContext(Dispatchers.IO) {
        RecordFilesRepository.getInstance().getAllRecordFiles()
    }

    val allRecordFileSessionIds = withContext(Dispatchers.IO) {
        allRecordFileList.map { it.sessionId }
    }

    val newFilesList = withContext(Dispatchers.IO) {
        // 过滤掉本地已有记录的文件
        val filtered = if (allRecordFileSessionIds.isNotEmpty()) {
            bleFiles.filterNot { it.sessionId in allRecordFileSessionIds }
        } else {
            bleFiles
        }
        filtered.mapEach { RecorderMappers.toFileInfo(this) }.toMutableList()
    }

    newFiles = newFilesList

    Logger2.d(
        "有 ${newFiles.size} 个新文件"
    )

    if (newFiles.isNotEmpty()) {
        LiveDataUtils.setLiveValue(viewEventSubject, FileEvent.DataFoundEvent)
    }
}
