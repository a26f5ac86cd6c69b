/*
 * Returns the count from the record-file DAO's countByPath, keyed by the username stored under
 * "username_key". It suspends during the DAO query. If the stored username is empty, it logs a
 * warning and returns -1 without querying.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

suspend fun allRecordFilesQuantity(): Int {
    RecordFilesRepository.getInstance()
    val username = PreferencesUtil.getInstance().getString(
        "username_key"
    )
    // A result of -1 means no username was found, not that there are zero files.
    var count: Int = -1
    if (username.isNotEmpty()) {
        count = NiceBuidDatabase.getRecordFileDao().countByPath(username)
    } else {
        Logger2.warn("username 是空的，请检查代码是否正确")
    }
    return count
}
