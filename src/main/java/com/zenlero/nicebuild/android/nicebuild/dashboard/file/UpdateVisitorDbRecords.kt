/*
 * Removes every record in localFiles through the record-file repository, then returns true
 * whatever the removal did.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository

suspend fun FileViewModel.updateVisitorDbRecords(): Boolean {
    RecordFilesRepository.getInstance().removeRecordFiles( *localFiles.toTypedArray()  )
    return true
}
