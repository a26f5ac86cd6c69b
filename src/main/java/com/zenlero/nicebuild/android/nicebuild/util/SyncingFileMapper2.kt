/*
 * Converts a BleFile into a SyncingFile, copying name, fileSn, length and md5(), using sessionId
 * as fileId and setting fileType to 1.
 */
package com.zenlero.nicebuild.android.nicebuild.util

import com.torsatec.penblesdk.entity.BleFile
import app.sync.model.SyncingFile

object SyncingFileMapper2 : (BleFile) -> SyncingFile {
    override fun invoke(file: BleFile): SyncingFile {
        return SyncingFile(
            fileName = file.fileName,
            fileSn = file.fileSn,
            fileId = file.sessionId,
            fileLength = file.length,
            setMd5 = file.md5(),
            fileType = 1
        )
    }
}
