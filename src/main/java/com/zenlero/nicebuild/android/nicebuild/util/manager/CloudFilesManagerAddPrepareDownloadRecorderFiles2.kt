package com.zenlero.nicebuild.android.nicebuild.util.manager

import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation

/**
 * Maps cloud audio info to a syncing entry of source 2 (cloud), with state always set to 2.
 */
object CloudFilesManagerAddPrepareDownloadRecorderFiles2 :
    (AudioInformation) -> SyncingFile {

    override fun invoke(audioInformation: com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation): SyncingFile {
        return SyncingFile(
            sessionId = audioInformation.sessionId,
            fileSize = audioInformation.size,
            source = 2,
            syncState = 2,
        )
    }
}
