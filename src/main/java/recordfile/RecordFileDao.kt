/*
 * Room generates the SQL code for record_file_table from these declarations. Rows are scoped by a
 * path fragment and then picked by record file key or by sync source. The suspend functions run
 * off the caller's thread. The one LiveData query emits again whenever the table changes.
 */
package recordfile

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles

/**
 * Room DAO of record_file_table (implementation: RecordFileDaoImpl). absolutePath is a fragment of
 * file_path (the user's name is part of every path).
 */
@Dao
interface RecordFileDao {

    /**
     * REPLACE deletes any row that clashes on a primary or unique key and then inserts the new
     * one, so inserting a file again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFiles(vararg files: CHRecordFiles?)

    /**
     * Rows are matched by primary key, and files with no matching row are ignored.
     */
    @Update
    suspend fun updateFiles(vararg files: CHRecordFiles?)

    /**
     * LIKE '%' || fragment || '%' matches any file_path that contains the fragment, without regard
     * to ASCII case. A % or _ inside the fragment acts as a wildcard. A null fragment makes the
     * condition null, so nothing matches. Room expands the key list into one placeholder per key.
     */
    @Query("DELETE FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key IN (:recordFileKeys)")
    suspend fun deleteByPathAndKeys(absolutePath: String?, recordFileKeys: List<String?>)

    @Query("DELETE FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key=:recordFileKey")
    suspend fun deleteByPathAndKey(absolutePath: String?, recordFileKey: String?)

    @Query("UPDATE record_file_table SET tag = :tag WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key=:recordFileKey")
    suspend fun updateTag(absolutePath: String?, recordFileKey: String?, tag: String?)

    /**
     * Room stores isNew as the SQLite integer 1 or 0.
     */
    @Query("UPDATE record_file_table SET is_new = :isNew WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key=:recordFileKey")
    suspend fun updateIsNew(absolutePath: String?, recordFileKey: String?, isNew: Boolean)

    @Query("UPDATE record_file_table SET file_nickname = :fileNickName WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key=:recordFileKey ")
    suspend fun updateNickname(absolutePath: String?, recordFileKey: String?, fileNickName: String?)

    /**
     * Deletes the row only when its sync_source also matches, so rows with the same key but
     * another sync_source stay.
     */
    @Query("DELETE FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key=:recordFileKey AND sync_source =:syncSource")
    suspend fun deleteBySyncSource(absolutePath: String?, recordFileKey: String?, syncSource: Int)

    @Query("DELETE FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key=:recordFileKey AND sync_source IN (:syncSources)")
    suspend fun deleteBySyncSources(absolutePath: String?, recordFileKey: String?, syncSources: List<Int?>)

    /**
     * Counts every file under the path fragment, whatever its key or source.
     */
    @Query("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%'")
    suspend fun countByPath(absolutePath: String): Int

    /**
     * A result above 0 shows that the key already exists under the path.
     */
    @Query("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key=:recordFileKey")
    suspend fun countByPathAndKey(absolutePath: String, recordFileKey: String?): Int

    /**
     * Returns the largest session_id first, and getFilesLiveData returns the same rows in the same
     * order.
     */
    @Query("SELECT * FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' ORDER BY session_id DESC")
    suspend fun getFiles(absolutePath: String): List<CHRecordFiles>

    @Query("SELECT * FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' AND sync_source = :syncSource")
    suspend fun getFilesBySyncSource(absolutePath: String, syncSource: Int): List<CHRecordFiles>

    @Query("SELECT * FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' AND sync_source IN (:syncSources)")
    suspend fun getFilesBySyncSources(absolutePath: String, syncSources: List<Int?>): List<CHRecordFiles>

    @Query("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' AND sync_source = :syncSource")
    suspend fun countBySyncSource(absolutePath: String, syncSource: Int): Int

    @Query("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' AND sync_source IN (:syncSources)")
    suspend fun countBySyncSources(absolutePath: String, syncSources: List<Int?>): Int

    /**
     * Not suspend because Room runs the query itself when the LiveData is observed, and again
     * whenever record_file_table changes.
     */
    @Query("SELECT * FROM record_file_table WHERE file_path LIKE '%' || :absolutePath || '%' ORDER BY session_id DESC")
    fun getFilesLiveData(absolutePath: String): LiveData<List<CHRecordFiles>>

    /**
     * Has no key filter, so it flags every file under the path fragment at once.
     */
    @Query("UPDATE record_file_table SET is_device_existing = :isDeviceExisting WHERE file_path LIKE '%' || :absolutePath || '%'")
    suspend fun updateDeviceExisting(absolutePath: String?, isDeviceExisting: Boolean)

    @Query("UPDATE record_file_table SET is_cloud_existing = :isCloudExisting WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key = :recordFileKey")
    suspend fun updateCloudExisting(absolutePath: String?, recordFileKey: String?, isCloudExisting: Boolean)

    /**
     * An empty key list matches no rows, so nothing is updated.
     */
    @Query("UPDATE record_file_table SET is_device_existing = :isDeviceExisting WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key IN (:recordFileKeys)")
    suspend fun updateDeviceExistingByKeys(absolutePath: String?, recordFileKeys: List<String?>, isDeviceExisting: Boolean)

    @Query("UPDATE record_file_table SET is_cloud_existing = :isCloudExisting WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key IN (:recordFileKeys)")
    suspend fun updateCloudExistingByKeys(absolutePath: String?, recordFileKeys: List<String?>, isCloudExisting: Boolean)

    @Query("UPDATE record_file_table SET is_device_existing = :isDeviceExisting WHERE file_path LIKE '%' || :absolutePath || '%' AND record_file_key = :recordFileKey")
    suspend fun updateDeviceExistingByKey(absolutePath: String?, recordFileKey: String?, isDeviceExisting: Boolean)
}
