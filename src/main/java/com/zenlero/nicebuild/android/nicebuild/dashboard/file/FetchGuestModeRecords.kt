/*
 * Reads from the record-file DAO every record stored under the name "guest" whose sync source is 0
 * or 1. fetchGuestModeData calls this on the IO dispatcher.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import timber.log.Timber

suspend fun fetchGuestModeRecords(): List<CHRecordFiles> {
    val repo = RecordFilesRepository.getInstance()
    val guestUsername = "guest"
    return if (guestUsername.isNotEmpty()) {
        // Both sync-source values are passed, so a record with either one is returned.
        NiceBuidDatabase.getRecordFileDao().getFilesBySyncSources(guestUsername, listOf(0, 1))
    } else {
        Timber.wtf("username 是空的，请检查代码是否正确")
        emptyList()    }

}
