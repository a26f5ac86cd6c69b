package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import app.audio.RecorderMappers
import app.sync.model.SyncingFile
import com.torsatec.penblesdk.entity.BleFile
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles

/**
 * Works out which recordings on the recorder have no local record yet, as files to sync. The
 * callback runs before obtainWavFile returns.
 */
class ObtainWavFileUseCase {

    fun obtainWavFile(
        localFiles: List<CHRecordFiles>,
        deviceFiles: List<BleFile>,
        callback: (CHRecorderResultState<List<SyncingFile>>) -> Unit,
    ) {
        try {
            val localSessionIds = localFiles.map { it.sessionId }
            val newFiles = deviceFiles.filterNot { it.sessionId in localSessionIds }.map { RecorderMappers.toFileInfo(it) }
            callback(CHRecorderResultState.Success(newFiles))
        } catch (e: Exception) {
            callback(CHRecorderResultState.Error(e))
        }
    }
}
