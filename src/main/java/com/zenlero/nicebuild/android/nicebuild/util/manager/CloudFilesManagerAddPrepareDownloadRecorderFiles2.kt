package com.zenlero.nicebuild.android.nicebuild.util.manager

import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation

/**
 * Maps cloud audio info to a syncing entry flagged as a cloud file, with status always set to 2.
 */
object CloudFilesManagerAddPrepareDownloadRecorderFiles2 :
    (AudioInformation) -> SyncingFile {

    override fun invoke(audioInformation: com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation): SyncingFile {
        return SyncingFile(
            sessionId = audioInformation.sessionId,
            size = audioInformation.size,
            isCloud = true,
            status = 2,
        )
    }
}
