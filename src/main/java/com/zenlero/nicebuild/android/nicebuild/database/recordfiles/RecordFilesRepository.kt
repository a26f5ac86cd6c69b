/*
 * Reads and writes recorded-file rows in the local database for the user whose name is stored
 * under the "username_key" preference. Most methods read that name on each call and pass it to the
 * DAO as a scope. When the name is empty they log and fall back to doing nothing, -1, false or an
 * empty list instead of querying. Inserts and id-based row writes go straight to the DAO without
 * that check. One lazily created instance is shared through the companion object.
 */
package com.zenlero.nicebuild.android.nicebuild.database.recordfiles

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class RecordFilesRepository private constructor() {

    /**
     * Deletes only the row that matches both the stored username and recordFileId; with an empty
     * username nothing is deleted and only a log line is written.
     */
    suspend fun deleteRecordFile(recordFileId: String) {
        val username = PreferencesUtil.getInstance().getString("username_key")
        if (username.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().deleteByPathAndKey(
                username,
                recordFileId
            )
        } else {
            Logger2.log("username 是空的，请检查代码是否正确")
        }
    }

    suspend fun countUnuploadedRecordFiles(): Int {
        val username = PreferencesUtil.getInstance().getString("username_key")
        return if (username.isNotEmpty()) {
            // counts files whose upload status is 0 or 1
            NiceBuidDatabase.getRecordFileDao().countBySyncSources(
                username,
                listOf(0, 1)
            )
        } else {
            // The result is -1 rather than 0 when no username is stored, so callers cannot treat
            // it as a plain count; 0 means the user has no matching rows.
            Logger2.log("username 是空的，请检查代码是否正确")
            -1
        }
    }

    /**
     * Returns true when at least one row exists for the stored username and recordFileId; an empty
     * username also yields false, so false does not prove the file is absent.
     */
    suspend fun hasSameAllRecordFilesByUser(recordFileId: String): Boolean {
        val username = PreferencesUtil.getInstance().getString("username_key")
        if (username.isNotEmpty()) {
            val queryCount =
                NiceBuidDatabase.getRecordFileDao().countByPathAndKey(
                    username,
                    recordFileId
                )
            return queryCount > 0
        }
        Logger2.log("username 是空的，请检查代码是否正确")
        return false
    }

    /**
     * Passes the rows, nulls included, straight to the DAO insert with no username check.
     */
    suspend fun saveRecordFiles(vararg recordFiles: CHRecordFiles?) {
        NiceBuidDatabase.getRecordFileDao().insertFiles(*recordFiles)
    }

    /**
     * batchUpdateRecordFilesDevicePropertyByOldSn builds on this list; an empty username gives an
     * empty list, not an error.
     */
    suspend fun getAllRecordFiles(): List<CHRecordFiles> {
        val username = PreferencesUtil.getInstance().getString("username_key")
        return if (username.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().getFiles(username)
        } else {
            Logger2.log("username 是空的，请检查代码是否正确")
            emptyList()
        }
    }

    /**
     * Writes newValue as the nickname of the row keyed by the stored username and recordFileId.
     */
    suspend fun updateRecordFile(recordFileId: String, newValue: String) {
        val username = PreferencesUtil.getInstance().getString("username_key")
        if (username.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().updateNickname(
                username,
                recordFileId,
                newValue
            )
        } else {
            Logger2.log("username 是空的，请检查代码是否正确")
        }
    }

    /**
     * Writes the given rows back by id (callers pass changed copies). Like saveRecordFiles, it is
     * not scoped by the stored username.
     */
    suspend fun removeRecordFiles(vararg recordFiles: CHRecordFiles?) {
        NiceBuidDatabase.getRecordFileDao().updateFiles(*recordFiles)
    }

    /**
     * Sets the cloud-existing flag of the matching row to isUploaded.
     */
    suspend fun setRecordFileUploaded(recordFileId: String, isUploaded: Boolean) {
        val username = PreferencesUtil.getInstance().getString("username_key")
        if (username.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().updateCloudExisting(
                username,
                recordFileId,
                isUploaded
            )
        } else {
            Logger2.log("username 是空的，请检查代码是否正确")
        }
    }

    /**
     * Moves the records of the recorder a guest had bound (oldSn) over to the bound recorder newSn.
     */
    suspend fun batchUpdateRecordFilesDevicePropertyByOldSn(oldSn: String, newSn: String) {
        // Filters the user's rows in memory and changes sn on copies. For example, rows with sn A,
        // A and B, with oldSn A and newSn C, give two copies with sn C, and the B row is left
        // alone. Only the stored username's rows are considered, because the list comes from
        // getAllRecordFiles.
        val files = getAllRecordFiles().filter { it.sn == oldSn }.map { it.copy(sn = newSn) }
        // Skips the DAO call when nothing matched, which includes the case where no username is
        // stored.
        if (files.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().updateFiles(*files.toTypedArray())
        }
    }

    /**
     * Stores tag on the row keyed by the stored username and recordFileId.
     */
    suspend fun setRecordFileTag(recordFileId: String, tag: String) {
        val username = PreferencesUtil.getInstance().getString("username_key")
        if (username.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().updateTag(username, recordFileId, tag)
        } else {
            Logger2.log("username 是空的，请检查代码是否正确")
        }
    }

    /**
     * isHidden is written through the DAO's device-existing update for the row keyed by username
     * and recordFileId.
     */
    suspend fun setRecordFileHidden(recordFileId: String, isHidden: Boolean) {
        val username = PreferencesUtil.getInstance().getString("username_key")
        if (username.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().updateDeviceExistingByKey(
                username,
                recordFileId,
                isHidden
            )
        } else {
            Logger2.log("username 是空的，请检查代码是否正确")
        }
    }

    companion object {

        /**
         * lazy uses its default synchronized mode, so concurrent first calls still create only one
         * repository; getInstance exposes it to Java as a static method.
         */
        val INSTANCE by lazy {
            RecordFilesRepository()
        }

        @JvmStatic
        fun getInstance(): RecordFilesRepository = INSTANCE
    }
}
