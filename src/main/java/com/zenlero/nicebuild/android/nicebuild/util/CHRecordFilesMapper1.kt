/*
 * Converts a BleFile into a CHRecordFiles record, pairing the file's sessionId, fileSn and length
 * with the string stored under the preference key device_bind_sn_key.
 */
package com.zenlero.nicebuild.android.nicebuild.util

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.torsatec.penblesdk.entity.BleFile
import media.Messages

object CHRecordFilesMapper1 : (BleFile) -> CHRecordFiles {
    override fun invoke(bleFile: BleFile): CHRecordFiles {
        // fileKey and recordSn each read that preference separately, and fileKey combines it with
        // the sessionId through Messages.buildFileKey.
        return CHRecordFiles(
            fileKey = Messages.buildFileKey(
                PreferencesUtil.getInstance().getString("device_bind_sn_key"),
                bleFile.sessionId
            ),
            fileSessionId = bleFile.sessionId,
            recordSn = PreferencesUtil.getInstance().getString("device_bind_sn_key"),
            fileSn = bleFile.fileSn,
            fileLength = bleFile.length,
        )
    }
}
