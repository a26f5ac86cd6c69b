/*
 * Stores and reads CHRecordFiles rows in record_file_table through a Room database. Whole-object
 * writes go through two adapters that bind all 25 columns. Single-value writes reuse shared
 * statements. Writes and reads that take a list build their SQL per call so the IN clause gets one
 * placeholder per entry. Reads bind a pooled RoomSQLiteQuery and rebuild CHRecordFiles column by
 * column from the cursor. Every method except the LiveData one wraps its work in a Callable and
 * hands it, with the continuation, to SuspendRunner, passing true for writes and false for reads;
 * each write runs in its own transaction that commits only if its statement finished without
 * throwing. Every statement apart from the entity insert and update filters on file_path with LIKE
 * '%' || ? || '%', a substring match in which SQLite ignores ASCII case by default and a % or _
 * inside the argument also acts as a wildcard.
 */
package recordfile;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import persistence.SuspendRunner;

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

/**
 * Holds the database plus one adapter or shared statement for each fixed-shape write. All of them
 * are created once in the constructor and reused by every call, so their SQL text never changes
 * for the life of the object.
 */
public final class RecordFileDaoImpl implements RecordFileDao {
    /**
     * Database that every adapter, shared statement and per-call query runs against; it also
     * supplies the transactions and the statements compiled for list-sized SQL.
     */
    public final RoomDatabase __db;
    /**
     * Rewrites every column of the row picked by record_file_id; only updateFiles uses it.
     */
    public final EntityDeletionOrUpdateAdapter<CHRecordFiles> __updateAdapterOfCHRecordFiles;
    /**
     * Writes a whole CHRecordFiles as a row, replacing a clashing row; only insertFiles uses it.
     */
    public final EntityInsertionAdapter<CHRecordFiles> __insertionAdapterOfCHRecordFiles;
    /**
     * Each shared statement holds one fixed SQL text. acquire hands out a compiled statement and
     * release gives it back for reuse, so every method that acquires one releases it on both the
     * success and the failure path.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByPathAndKey;
    public final SharedSQLiteStatement __preparedStmtOfDeleteBySyncSource;
    public final SharedSQLiteStatement __preparedStmtOfUpdateNickname;
    public final SharedSQLiteStatement __preparedStmtOfUpdateTag;
    public final SharedSQLiteStatement __preparedStmtOfUpdateIsNew;
    /**
     * Unlike the other path-based shared statements, this one has no record_file_key test, so one
     * call can change rows under many keys.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateDeviceExisting;
    public final SharedSQLiteStatement __preparedStmtOfUpdateCloudExisting;
    public final SharedSQLiteStatement __preparedStmtOfUpdateDeviceExistingByKey;

    /**
     * Builds every adapter and shared statement against the given database. Each createQuery
     * supplies the SQL that is compiled when its adapter or statement is first acquired.
     */
    public RecordFileDaoImpl(RoomDatabase __db_param) {
        this.__db = __db_param;
        this.__insertionAdapterOfCHRecordFiles = new EntityInsertionAdapter<CHRecordFiles>(__db_param) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so such an entity is written without a
                // supplied id; any other id is written as given. OR REPLACE then removes any
                // existing row that clashes on a key or unique column before the new row goes in.
                // bind fills the 25 placeholders in exactly this column order.
                return "INSERT OR REPLACE INTO `record_file_table` (`record_file_id`,`record_file_key`,`session_id`,`serial_number`,`scene`,`synchronised_time`,`longitude`,`latitude`,`location`,`file_size`,`file_crc`,`audio_channel_count`,`is_audio_no_ns_agc`,`is_ogg_audio`,`file_nickname`,`file_name`,`file_path`,`audio_db_path`,`vendor_genre`,`sync_source`,`tag`,`is_new`,`is_existing`,`is_cloud_existing`,`is_device_existing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameter indexes must match the column list in createQuery one to one; adding or
            // moving a column means changing both places together.
            @Override
            public void bind(SupportSQLiteStatement statement, CHRecordFiles value) {
                // The raw id is bound even when it is 0, because the nullif in the SQL, not this
                // code, maps 0 to NULL.
                statement.bindLong(1, value.getRecordFilesId());
                // Each nullable string is bound as SQL NULL when absent, so readers get null back
                // rather than an empty string.
                if (value.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKey());
                }
                // Session id, scene and sync time are bound as longs with no range check; int
                // getters widen without loss.
                statement.bindLong(3, value.getSessionId());
                if (value.getSn() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSn());
                }
                statement.bindLong(5, value.getScene());
                statement.bindLong(6, value.getSyncTime());
                // Longitude and latitude are bound as doubles with no range check, so any value
                // the entity holds is stored.
                statement.bindDouble(7, value.getLongitude());
                statement.bindDouble(8, value.getLatitude());
                if (value.getLocation() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getLocation());
                }
                statement.bindLong(10, value.getFileSize());
                statement.bindLong(11, value.getFileCrc());
                statement.bindLong(12, value.getAudioChannelCount());
                // Booleans are stored as 1 or 0, and every reader in this class turns any nonzero
                // integer back into true.
                statement.bindLong(13, value.isAudioNoNsAgc() ? 1 : 0);
                statement.bindLong(14, value.isOggAudio() ? 1 : 0);
                if (value.getFileNickName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getFileNickName());
                }
                if (value.getFileName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getFileName());
                }
                if (value.getFilePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getFilePath());
                }
                if (value.getAudioDbPath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getAudioDbPath());
                }
                statement.bindLong(19, value.getVendorGenre());
                // sync_source holds the plain int from the entity; deleteBySyncSource,
                // getFilesBySyncSource and the count and list variants filter on this column.
                statement.bindLong(20, value.getSyncSource());
                if (value.getTag() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getTag());
                }
                // The four status flags are stored the same way, as 1 for true and 0 for false,
                // and the single-flag update statements write these same values.
                statement.bindLong(22, value.isNew() ? 1 : 0);
                statement.bindLong(23, value.isExisting() ? 1 : 0);
                statement.bindLong(24, value.isCloudExisting() ? 1 : 0);
                statement.bindLong(25, value.isDeviceExisting() ? 1 : 0);
            }
        };
        // allocated and discarded; has no effect
        new AtomicBoolean(false);
        // Update adapter: every column is set from the entity, and the row is chosen by the
        // entity's own id.
        this.__updateAdapterOfCHRecordFiles = new EntityDeletionOrUpdateAdapter<CHRecordFiles>(__db_param) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash fail this statement with an exception. In
                // updateFiles that leaves the transaction unmarked, so the whole batch rolls back.
                // A row whose id has no match is simply left alone, without any error.
                return "UPDATE OR ABORT `record_file_table` SET `record_file_id` = ?,`record_file_key` = ?,`session_id` = ?,`serial_number` = ?,`scene` = ?,`synchronised_time` = ?,`longitude` = ?,`latitude` = ?,`location` = ?,`file_size` = ?,`file_crc` = ?,`audio_channel_count` = ?,`is_audio_no_ns_agc` = ?,`is_ogg_audio` = ?,`file_nickname` = ?,`file_name` = ?,`file_path` = ?,`audio_db_path` = ?,`vendor_genre` = ?,`sync_source` = ?,`tag` = ?,`is_new` = ?,`is_existing` = ?,`is_cloud_existing` = ?,`is_device_existing` = ? WHERE `record_file_id` = ?";
            }

            // Parameters 1 to 25 mirror the insert binding, except that no nullif is applied here,
            // so an id of 0 is written as 0.
            @Override
            public void bind(SupportSQLiteStatement statement, CHRecordFiles value) {
                // Index 1 sets record_file_id to the entity's id, the same value that index 26
                // uses to find the row.
                statement.bindLong(1, value.getRecordFilesId());
                if (value.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKey());
                }
                statement.bindLong(3, value.getSessionId());
                if (value.getSn() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSn());
                }
                statement.bindLong(5, value.getScene());
                statement.bindLong(6, value.getSyncTime());
                statement.bindDouble(7, value.getLongitude());
                statement.bindDouble(8, value.getLatitude());
                if (value.getLocation() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getLocation());
                }
                statement.bindLong(10, value.getFileSize());
                statement.bindLong(11, value.getFileCrc());
                statement.bindLong(12, value.getAudioChannelCount());
                statement.bindLong(13, value.isAudioNoNsAgc() ? 1 : 0);
                statement.bindLong(14, value.isOggAudio() ? 1 : 0);
                if (value.getFileNickName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getFileNickName());
                }
                if (value.getFileName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getFileName());
                }
                if (value.getFilePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getFilePath());
                }
                if (value.getAudioDbPath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getAudioDbPath());
                }
                statement.bindLong(19, value.getVendorGenre());
                statement.bindLong(20, value.getSyncSource());
                if (value.getTag() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getTag());
                }
                statement.bindLong(22, value.isNew() ? 1 : 0);
                statement.bindLong(23, value.isExisting() ? 1 : 0);
                statement.bindLong(24, value.isCloudExisting() ? 1 : 0);
                statement.bindLong(25, value.isDeviceExisting() ? 1 : 0);
                // The WHERE id is bound last, at 26. Because it equals parameter 1, the primary
                // key of a row never changes through this adapter.
                statement.bindLong(26, value.getRecordFilesId());
            }
        };
        // Path-only flag update used by updateDeviceExisting; its parameters are the flag and then
        // the path fragment.
        this.__preparedStmtOfUpdateDeviceExisting = new SharedSQLiteStatement(__db_param) {
            @Override
            public String createQuery() {
                // Changes every row whose path contains the argument, across all keys. For
                // example, an argument of a/b matches both x/a/b/1 and a/b2.
                return "UPDATE record_file_table SET is_device_existing = ? WHERE file_path LIKE '%' || ? || '%'";
            }
        };
        // Used by updateCloudExisting; binding order is flag, path fragment, then exact key.
        this.__preparedStmtOfUpdateCloudExisting = new SharedSQLiteStatement(__db_param) {
            @Override
            public String createQuery() {
                // A row changes only if its path contains the fragment and its key equals the
                // third parameter exactly.
                return "UPDATE record_file_table SET is_cloud_existing = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key = ?";
            }
        };
        // Same filter as the cloud statement but sets is_device_existing; used by
        // updateDeviceExistingByKey.
        this.__preparedStmtOfUpdateDeviceExistingByKey = new SharedSQLiteStatement(__db_param) {
            @Override
            public String createQuery() {
                return "UPDATE record_file_table SET is_device_existing = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key = ?";
            }
        };
        // Used by updateNickname; binding order is nickname, path fragment, key.
        this.__preparedStmtOfUpdateNickname = new SharedSQLiteStatement(__db_param) {
            @Override
            public String createQuery() {
                // The trailing space after the last placeholder has no effect on which rows match.
                return "UPDATE record_file_table SET file_nickname = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key=? ";
            }
        };
        new AtomicBoolean(false);
        // Used by updateTag; binding order is tag, path fragment, key.
        this.__preparedStmtOfUpdateTag = new SharedSQLiteStatement(__db_param) {
            @Override
            public String createQuery() {
                return "UPDATE record_file_table SET tag = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key=?";
            }
        };
        new AtomicBoolean(false);
        // Used by updateIsNew; binding order is flag, path fragment, key.
        this.__preparedStmtOfUpdateIsNew = new SharedSQLiteStatement(__db_param) {
            @Override
            public String createQuery() {
                return "UPDATE record_file_table SET is_new = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key=?";
            }
        };
        new AtomicBoolean(false);
        // Used by deleteBySyncSource. A row is removed only when it matches all three tests: path
        // fragment, exact key and one sync_source value.
        this.__preparedStmtOfDeleteBySyncSource = new SharedSQLiteStatement(__db_param) {
            @Override
            public String createQuery() {
                return "DELETE FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND record_file_key=? AND sync_source =?";
            }
        };
        // Used by deleteByPathAndKey; every sync_source value is removed for the matching path and
        // key.
        this.__preparedStmtOfDeleteByPathAndKey = new SharedSQLiteStatement(__db_param) {
            @Override
            public String createQuery() {
                return "DELETE FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND record_file_key=?";
            }
        };
    }

    /**
     * Inserts all given files in one transaction, so either every row lands or, if any insert
     * throws, none stay. Two entries with the same nonzero id leave only the later one, because OR
     * REPLACE lets it overwrite the earlier row.
     */
    @Override
    public Object insertFiles(CHRecordFiles[] files, Continuation<? super Unit> continuation) {
        // The Callable holds all the blocking database work. SuspendRunner receives it together
        // with the continuation, and whatever SuspendRunner returns is what this method returns.
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Checked before beginTransaction: it throws if this thread is already inside a
                // suspending Room transaction, rather than opening a blocking one within it.
                __db.assertNotSuspendingTransaction();
                // The transaction commits only if setTransactionSuccessful runs before
                // endTransaction; otherwise endTransaction rolls it back.
                __db.beginTransaction();
                try {
                    // one statement is bound and executed per element, and it is handed back even
                    // when an insert throws partway.
                    __insertionAdapterOfCHRecordFiles.insert(files);
                    // reached only after every element went through; an exception from any element
                    // skips it, while endTransaction() in the finally still runs; an empty array
                    // executes nothing and still commits.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Always runs, committing or rolling back. Without it, the transaction would
                    // stay open on this connection after a throw.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates each file by its record_file_id inside one transaction. Files with no matching row
     * are skipped silently, and the changed-row count from handleMultiple is discarded, so callers
     * cannot tell how many rows matched.
     */
    @Override
    public Object updateFiles(CHRecordFiles[] files, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // Runs the update once per element in array order. A throw from any element
                    // leaves the transaction unmarked, which also rolls back the elements before
                    // it.
                    __updateAdapterOfCHRecordFiles.handleMultiple(files);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes rows whose path contains absolutePath and whose key is any of recordFileKeys, using
     * one statement in one transaction. For keys [k1, k2] the SQL ends IN (?,?); the path is bound
     * at index 1 and the keys at 2 and 3.
     */
    @Override
    public Object deleteByPathAndKeys(String absolutePath, List<String> recordFileKeys, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Built inside the Callable, so the list is read when the work runs, not when this
                // method is called; changing the list in between changes what is deleted.
                StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM record_file_table WHERE file_path LIKE '%' || ").append("?").append(" || '%' AND record_file_key IN (");
                // An empty list gives IN (), which SQLite accepts as a list that matches no row,
                // so nothing is deleted.
                StringUtil.appendPlaceholders(_stringBuilder, recordFileKeys.size());
                _stringBuilder.append(")");
                // Compiled fresh on each call instead of through a shared statement, because the
                // SQL text changes with the list size.
                SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                // A null path makes '%' || NULL || '%' NULL, and LIKE NULL is never true, so no
                // row matches and nothing is deleted.
                if (absolutePath == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, absolutePath);
                }
                // Keys start at index 2 because index 1 holds the path; each key moves the index
                // on by one.
                int _argIndex = 2;
                for (String _item : recordFileKeys) {
                    // A null key binds NULL, and an IN test never matches a row through a NULL
                    // entry, so that entry deletes nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // The number of deleted rows is discarded, so the call ends the same way
                    // whether zero rows or many were removed.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes rows whose path contains absolutePath and whose key equals recordFileKey, using the
     * shared statement. A null key binds NULL, and key = NULL is never true, so nothing is
     * removed.
     */
    @Override
    public Object deleteByPathAndKey(String absolutePath, String recordFileKey, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before binding; parameters 1 and 2 follow the SQL order of path, then
                // key.
                SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPathAndKey.acquire();
                if (absolutePath == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, absolutePath);
                }
                if (recordFileKey == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, recordFileKey);
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                // Holds the result so the commit, endTransaction and release can run after the try
                // on the success path.
                Unit unit;
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByPathAndKey.release(_stmt);
                    throw th;
                }
                // Success path: commits the marked transaction, then hands the statement back.
                __db.endTransaction();
                // release the shared statement
                __preparedStmtOfDeleteByPathAndKey.release(_stmt);
                return unit;
            }
        }, continuation);
    }

    /**
     * Sets tag on rows whose path contains absolutePath and whose key equals recordFileKey. A null
     * tag is written as NULL, clearing the column rather than skipping the update.
     */
    @Override
    public Object updateTag(String absolutePath, String recordFileKey, String tag, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Binding order is tag, path, key, matching the SET clause that comes before the
                // WHERE in the SQL.
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTag.acquire();
                if (tag == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, tag);
                }
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                if (recordFileKey == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, recordFileKey);
                }
                // The same transaction guard and lifecycle as every other write in this class.
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                Unit unit;
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    __db.endTransaction();
                    __preparedStmtOfUpdateTag.release(_stmt);
                    throw th;
                }
                __db.endTransaction();
                // release the shared statement
                __preparedStmtOfUpdateTag.release(_stmt);
                return unit;
            }
        }, continuation);
    }

    /**
     * Sets is_new to 1 or 0 on rows matching the path fragment and the exact key. The finally
     * block ends the transaction and then releases the statement, whether the update succeeds or
     * throws.
     */
    @Override
    public Object updateIsNew(String absolutePath, String recordFileKey, boolean isNew, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsNew.acquire();
                // The boolean becomes 1 or 0, the same encoding the insert adapter uses for
                // is_new.
                _stmt.bindLong(1, (long) (isNew ? 1 : 0));
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                if (recordFileKey == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, recordFileKey);
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // Matching no row is not an error; the call still commits and returns Unit.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ends the transaction before the statement is released, the same order every
                    // shared-statement write in this class uses.
                    __db.endTransaction();
                    // release the shared statement
                    __preparedStmtOfUpdateIsNew.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets file_nickname on rows matching the path fragment and the exact key; a null nickname is
     * stored as NULL.
     */
    @Override
    public Object updateNickname(String absolutePath, String recordFileKey, String fileNickName, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Binding order is nickname, path, key, matching the SQL of the shared nickname
                // statement.
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNickname.acquire();
                if (fileNickName == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, fileNickName);
                }
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                if (recordFileKey == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, recordFileKey);
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                Unit unit;
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    __db.endTransaction();
                    __preparedStmtOfUpdateNickname.release(_stmt);
                    throw th;
                }
                __db.endTransaction();
                // release the shared statement
                __preparedStmtOfUpdateNickname.release(_stmt);
                return unit;
            }
        }, continuation);
    }

    /**
     * Deletes rows that match the path fragment, the exact key and one sync_source value.
     * syncSource is a primitive int, so unlike the path and key it can never bind NULL.
     */
    @Override
    public Object deleteBySyncSource(String absolutePath, String recordFileKey, int syncSource, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySyncSource.acquire();
                if (absolutePath == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, absolutePath);
                }
                if (recordFileKey == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, recordFileKey);
                }
                // Index 3 takes the int widened to long; sync_source was stored through bindLong
                // as well, so equal values compare equal.
                _stmt.bindLong(3, (long) syncSource);
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // release the shared statement
                    __preparedStmtOfDeleteBySyncSource.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Like deleteBySyncSource, but sync_source may be any value in a list. For path p, key k and
     * sources [1, 3], the SQL ends sync_source IN (?,?), and p is bound at 1, k at 2, 1 at 3 and 3
     * at 4.
     */
    @Override
    public Object deleteBySyncSources(String absolutePath, String recordFileKey, List<Integer> syncSources, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The path and key placeholders are fixed; only the IN list grows with
                // syncSources, so the SQL is rebuilt on each call.
                StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM record_file_table WHERE file_path LIKE '%' || ").append("?").append(" || '%' AND record_file_key=").append("?").append(" AND sync_source IN (");
                // An empty list gives IN (), which matches no row, so nothing is deleted.
                StringUtil.appendPlaceholders(_stringBuilder, syncSources.size());
                _stringBuilder.append(")");
                SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                if (absolutePath == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, absolutePath);
                }
                if (recordFileKey == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, recordFileKey);
                }
                // List entries start at index 3, after the path and key.
                int _argIndex = 3;
                for (Integer _item : syncSources) {
                    // A null entry binds NULL, which never matches through IN; the other entries
                    // still apply.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, (long) _item.intValue());
                    }
                    _argIndex++;
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Counts rows whose path contains absolutePath. The query is acquired and bound on the calling
     * thread before the Callable is handed off; the Callable runs it and then releases it.
     */
    @Override
    public Object countByPath(String absolutePath, Continuation<? super Integer> continuation) {
        // Takes a pooled query holder sized for one argument. The finally block inside call gives
        // it back, so it must not be used after call returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || ? || '%'", 1);
        _statement.bindString(1, absolutePath);
        // Reads pass false to SuspendRunner, while every write passes true.
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    Integer _result = null;
                    // COUNT(*) always returns exactly one non-null row, so the result is the match
                    // count, 0 when nothing matches; null would come back only from an empty
                    // cursor.
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = Integer.valueOf(_cursor.getInt(0));
                        }
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query is released, and both happen even when
                    // reading threw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts rows whose path contains absolutePath and whose key equals recordFileKey. A null key
     * binds NULL, which matches no row, so the count is 0.
     */
    @Override
    public Object countByPathAndKey(String absolutePath, String recordFileKey, Continuation<? super Integer> continuation) {
        // Two arguments are declared: the path fragment at 1 and the key at 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND record_file_key=?", 2);
        _statement.bindString(1, absolutePath);
        if (recordFileKey == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, recordFileKey);
        }
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    Integer _result = null;
                    // The single COUNT(*) row gives the count; null is left only for an empty
                    // cursor.
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = Integer.valueOf(_cursor.getInt(0));
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every row whose path contains absolutePath as a CHRecordFiles, highest session_id
     * first. The result is an empty list, not null, when nothing matches.
     */
    @Override
    public Object getFiles(String absolutePath, Continuation<? super List<CHRecordFiles>> continuation) {
        // SELECT * returns every table column, so the lookups below find each one by name
        // regardless of its position.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM record_file_table WHERE file_path LIKE '%' || ? || '%' ORDER BY session_id DESC", 1);
        _statement.bindString(1, absolutePath);
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<List<CHRecordFiles>>() {
            @Override
            public List<CHRecordFiles> call() {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                List<CHRecordFiles> _result;
                try {
                    // Column indexes are looked up by name once per query rather than once per
                    // row. A missing column throws here, before any row is read.
                    int _cursorIndexOfRecordFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_id");
                    int _cursorIndexOfRecordFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_key");
                    int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
                    int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
                    int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
                    int _cursorIndexOfSynchronisedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronised_time");
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    int _cursorIndexOfFileCrc = CursorUtil.getColumnIndexOrThrow(_cursor, "file_crc");
                    int _cursorIndexOfAudioChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_channel_count");
                    int _cursorIndexOfIsAudioNoNsAgc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_audio_no_ns_agc");
                    int _cursorIndexOfIsOggAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ogg_audio");
                    int _cursorIndexOfFileNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_nickname");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfAudioDbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_db_path");
                    int _cursorIndexOfVendorGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_genre");
                    int _cursorIndexOfSyncSource = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_source");
                    int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
                    int _cursorIndexOfIsExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_existing");
                    int _cursorIndexOfIsCloudExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud_existing");
                    int _cursorIndexOfIsDeviceExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_device_existing");
                    // getCount sizes the list up front to the number of rows in the cursor.
                    _result = new ArrayList<>(_cursor.getCount());
                    // A fresh cursor starts before the first row, so moveToNext visits every row
                    // exactly once, including the first.
                    while (_cursor.moveToNext()) {
                        // Arguments follow the CHRecordFiles constructor order, which matches the
                        // insert column order. Nullable text becomes null on SQL NULL, a NULL
                        // numeric column reads as 0 through getInt or getLong, and each flag is
                        // true for any nonzero integer.
                        CHRecordFiles _item = new CHRecordFiles(_cursor.getInt(_cursorIndexOfRecordFileId), _cursor.isNull(_cursorIndexOfRecordFileKey) ? null : _cursor.getString(_cursorIndexOfRecordFileKey), _cursor.getLong(_cursorIndexOfSessionId), _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber), _cursor.getInt(_cursorIndexOfScene), _cursor.getLong(_cursorIndexOfSynchronisedTime), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation), _cursor.getLong(_cursorIndexOfFileSize), _cursor.getInt(_cursorIndexOfFileCrc), _cursor.getInt(_cursorIndexOfAudioChannelCount), _cursor.getInt(_cursorIndexOfIsAudioNoNsAgc) != 0, _cursor.getInt(_cursorIndexOfIsOggAudio) != 0, _cursor.isNull(_cursorIndexOfFileNickName) ? null : _cursor.getString(_cursorIndexOfFileNickName), _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName), _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath), _cursor.isNull(_cursorIndexOfAudioDbPath) ? null : _cursor.getString(_cursorIndexOfAudioDbPath), _cursor.getInt(_cursorIndexOfVendorGenre), _cursor.getInt(_cursorIndexOfSyncSource), _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag), _cursor.getInt(_cursorIndexOfIsNew) != 0, _cursor.getInt(_cursorIndexOfIsExisting) != 0, _cursor.getInt(_cursorIndexOfIsCloudExisting) != 0, _cursor.getInt(_cursorIndexOfIsDeviceExisting) != 0);
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }
                // Returned only after the finally has closed the cursor and released the query, so
                // the list does not depend on either.
                return _result;
            }
        }, continuation);
    }

    /**
     * Returns rows matching the path fragment with one exact sync_source. There is no ORDER BY, so
     * row order is whatever SQLite yields, unlike getFiles.
     */
    @Override
    public Object getFilesBySyncSource(String absolutePath, int syncSource, Continuation<? super List<CHRecordFiles>> continuation) {
        // Two arguments: the path fragment at 1 and the sync_source int at 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND sync_source = ?", 2);
        _statement.bindString(1, absolutePath);
        _statement.bindLong(2, (long) syncSource);
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<List<CHRecordFiles>>() {
            @Override
            public List<CHRecordFiles> call() {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                List<CHRecordFiles> _result;
                try {
                    int _cursorIndexOfRecordFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_id");
                    int _cursorIndexOfRecordFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_key");
                    int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
                    int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
                    int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
                    int _cursorIndexOfSynchronisedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronised_time");
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    int _cursorIndexOfFileCrc = CursorUtil.getColumnIndexOrThrow(_cursor, "file_crc");
                    int _cursorIndexOfAudioChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_channel_count");
                    int _cursorIndexOfIsAudioNoNsAgc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_audio_no_ns_agc");
                    int _cursorIndexOfIsOggAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ogg_audio");
                    int _cursorIndexOfFileNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_nickname");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfAudioDbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_db_path");
                    int _cursorIndexOfVendorGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_genre");
                    int _cursorIndexOfSyncSource = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_source");
                    int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
                    int _cursorIndexOfIsExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_existing");
                    int _cursorIndexOfIsCloudExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud_existing");
                    int _cursorIndexOfIsDeviceExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_device_existing");
                    // Empty when nothing matches; the list is built the same way as in getFiles.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Row mapping identical to getFiles; any column change must be made in
                        // every such mapping in this class.
                        CHRecordFiles _item = new CHRecordFiles(_cursor.getInt(_cursorIndexOfRecordFileId), _cursor.isNull(_cursorIndexOfRecordFileKey) ? null : _cursor.getString(_cursorIndexOfRecordFileKey), _cursor.getLong(_cursorIndexOfSessionId), _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber), _cursor.getInt(_cursorIndexOfScene), _cursor.getLong(_cursorIndexOfSynchronisedTime), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation), _cursor.getLong(_cursorIndexOfFileSize), _cursor.getInt(_cursorIndexOfFileCrc), _cursor.getInt(_cursorIndexOfAudioChannelCount), _cursor.getInt(_cursorIndexOfIsAudioNoNsAgc) != 0, _cursor.getInt(_cursorIndexOfIsOggAudio) != 0, _cursor.isNull(_cursorIndexOfFileNickName) ? null : _cursor.getString(_cursorIndexOfFileNickName), _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName), _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath), _cursor.isNull(_cursorIndexOfAudioDbPath) ? null : _cursor.getString(_cursorIndexOfAudioDbPath), _cursor.getInt(_cursorIndexOfVendorGenre), _cursor.getInt(_cursorIndexOfSyncSource), _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag), _cursor.getInt(_cursorIndexOfIsNew) != 0, _cursor.getInt(_cursorIndexOfIsExisting) != 0, _cursor.getInt(_cursorIndexOfIsCloudExisting) != 0, _cursor.getInt(_cursorIndexOfIsDeviceExisting) != 0);
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * Returns rows matching the path fragment whose sync_source is in the list, in no set order.
     * For sources [2, 5] the SQL ends IN (?,?) with argument count 3: the path at 1, 2 at index 2
     * and 5 at index 3.
     */
    @Override
    public Object getFilesBySyncSources(String absolutePath, List<Integer> syncSources, Continuation<? super List<CHRecordFiles>> continuation) {
        // Built on the calling thread, so the list is read when this method is called, not when
        // the query runs.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM record_file_table WHERE file_path LIKE '%' || ");
        _stringBuilder.append("?");
        _stringBuilder.append(" || '%' AND sync_source IN (");
        int _inputSize = syncSources.size();
        // An empty list gives IN (), which matches nothing, so the result is an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The argument count has to cover the path plus every list entry, hence _inputSize + 1; a
        // smaller count would leave the later binds without a slot.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        _statement.bindString(1, absolutePath);
        int _argIndex = 2;
        for (Integer _item : syncSources) {
            // A null entry binds NULL, which never matches through IN; the remaining entries still
            // select rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item.intValue());
            }
            _argIndex++;
        }
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<List<CHRecordFiles>>() {
            @Override
            public List<CHRecordFiles> call() {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                List<CHRecordFiles> _result;
                try {
                    int _cursorIndexOfRecordFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_id");
                    int _cursorIndexOfRecordFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_key");
                    int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
                    int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
                    int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
                    int _cursorIndexOfSynchronisedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronised_time");
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    int _cursorIndexOfFileCrc = CursorUtil.getColumnIndexOrThrow(_cursor, "file_crc");
                    int _cursorIndexOfAudioChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_channel_count");
                    int _cursorIndexOfIsAudioNoNsAgc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_audio_no_ns_agc");
                    int _cursorIndexOfIsOggAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ogg_audio");
                    int _cursorIndexOfFileNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_nickname");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfAudioDbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_db_path");
                    int _cursorIndexOfVendorGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_genre");
                    int _cursorIndexOfSyncSource = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_source");
                    int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
                    int _cursorIndexOfIsExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_existing");
                    int _cursorIndexOfIsCloudExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud_existing");
                    int _cursorIndexOfIsDeviceExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_device_existing");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Same row mapping as getFiles, with the column indexes resolved once
                        // above.
                        CHRecordFiles _item = new CHRecordFiles(_cursor.getInt(_cursorIndexOfRecordFileId), _cursor.isNull(_cursorIndexOfRecordFileKey) ? null : _cursor.getString(_cursorIndexOfRecordFileKey), _cursor.getLong(_cursorIndexOfSessionId), _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber), _cursor.getInt(_cursorIndexOfScene), _cursor.getLong(_cursorIndexOfSynchronisedTime), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation), _cursor.getLong(_cursorIndexOfFileSize), _cursor.getInt(_cursorIndexOfFileCrc), _cursor.getInt(_cursorIndexOfAudioChannelCount), _cursor.getInt(_cursorIndexOfIsAudioNoNsAgc) != 0, _cursor.getInt(_cursorIndexOfIsOggAudio) != 0, _cursor.isNull(_cursorIndexOfFileNickName) ? null : _cursor.getString(_cursorIndexOfFileNickName), _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName), _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath), _cursor.isNull(_cursorIndexOfAudioDbPath) ? null : _cursor.getString(_cursorIndexOfAudioDbPath), _cursor.getInt(_cursorIndexOfVendorGenre), _cursor.getInt(_cursorIndexOfSyncSource), _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag), _cursor.getInt(_cursorIndexOfIsNew) != 0, _cursor.getInt(_cursorIndexOfIsExisting) != 0, _cursor.getInt(_cursorIndexOfIsCloudExisting) != 0, _cursor.getInt(_cursorIndexOfIsDeviceExisting) != 0);
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * Counts rows matching the path fragment with one exact sync_source; the result is 0 when none
     * match.
     */
    @Override
    public Object countBySyncSource(String absolutePath, int syncSource, Continuation<? super Integer> continuation) {
        // Two arguments: the path fragment at 1 and the sync_source at 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND sync_source = ?", 2);
        _statement.bindString(1, absolutePath);
        _statement.bindLong(2, (long) syncSource);
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    Integer _result = null;
                    // COUNT(*) yields one non-null row, so this branch always sets the count
                    // unless the cursor is empty.
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = Integer.valueOf(_cursor.getInt(0));
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts rows matching the path fragment whose sync_source is in the list. With sources [1, 2,
     * 3], the argument count is 4 and the IN clause has three placeholders.
     */
    @Override
    public Object countBySyncSources(String absolutePath, List<Integer> syncSources, Continuation<? super Integer> continuation) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || ");
        _stringBuilder.append("?");
        _stringBuilder.append(" || '%' AND sync_source IN (");
        int _inputSize = syncSources.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The argument count is the list size plus one for the path, as in getFilesBySyncSources.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        _statement.bindString(1, absolutePath);
        int _argIndex = 2;
        // List entries bind from index 2 onward; a null entry binds NULL and matches nothing.
        for (Integer _item : syncSources) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item.intValue());
            }
            _argIndex++;
        }
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    Integer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = Integer.valueOf(_cursor.getInt(0));
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns a LiveData that reruns the getFiles query, with the same path filter and the same
     * descending session_id order, each time the invalidation tracker reports record_file_table as
     * changed. The query is bound once here and reused for every run.
     */
    @Override
    public LiveData<List<CHRecordFiles>> getFilesLiveData(String absolutePath) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM record_file_table WHERE file_path LIKE '%' || ? || '%' ORDER BY session_id DESC", 1);
        _statement.bindString(1, absolutePath);
        // Only changes to this table trigger a rerun; writes to other tables leave the LiveData
        // value as it is.
        String[] _tableNames = {"record_file_table"};
        // The Callable runs on every refresh, so it must leave the query bound and reusable,
        // unlike the one-shot reads above.
        Callable<List<CHRecordFiles>> _computeFunction = new Callable<List<CHRecordFiles>>() {
            @Override
            public List<CHRecordFiles> call() {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                List<CHRecordFiles> _result;
                try {
                    int _cursorIndexOfRecordFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_id");
                    int _cursorIndexOfRecordFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_key");
                    int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
                    int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
                    int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
                    int _cursorIndexOfSynchronisedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronised_time");
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    int _cursorIndexOfFileCrc = CursorUtil.getColumnIndexOrThrow(_cursor, "file_crc");
                    int _cursorIndexOfAudioChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_channel_count");
                    int _cursorIndexOfIsAudioNoNsAgc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_audio_no_ns_agc");
                    int _cursorIndexOfIsOggAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ogg_audio");
                    int _cursorIndexOfFileNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_nickname");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfAudioDbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_db_path");
                    int _cursorIndexOfVendorGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_genre");
                    int _cursorIndexOfSyncSource = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_source");
                    int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
                    int _cursorIndexOfIsExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_existing");
                    int _cursorIndexOfIsCloudExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud_existing");
                    int _cursorIndexOfIsDeviceExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_device_existing");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Same column mapping as getFiles; each refresh builds a fresh list, so
                        // older emitted lists are not changed.
                        CHRecordFiles _item = new CHRecordFiles(_cursor.getInt(_cursorIndexOfRecordFileId), _cursor.isNull(_cursorIndexOfRecordFileKey) ? null : _cursor.getString(_cursorIndexOfRecordFileKey), _cursor.getLong(_cursorIndexOfSessionId), _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber), _cursor.getInt(_cursorIndexOfScene), _cursor.getLong(_cursorIndexOfSynchronisedTime), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation), _cursor.getLong(_cursorIndexOfFileSize), _cursor.getInt(_cursorIndexOfFileCrc), _cursor.getInt(_cursorIndexOfAudioChannelCount), _cursor.getInt(_cursorIndexOfIsAudioNoNsAgc) != 0, _cursor.getInt(_cursorIndexOfIsOggAudio) != 0, _cursor.isNull(_cursorIndexOfFileNickName) ? null : _cursor.getString(_cursorIndexOfFileNickName), _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName), _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath), _cursor.isNull(_cursorIndexOfAudioDbPath) ? null : _cursor.getString(_cursorIndexOfAudioDbPath), _cursor.getInt(_cursorIndexOfVendorGenre), _cursor.getInt(_cursorIndexOfSyncSource), _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag), _cursor.getInt(_cursorIndexOfIsNew) != 0, _cursor.getInt(_cursorIndexOfIsExisting) != 0, _cursor.getInt(_cursorIndexOfIsCloudExisting) != 0, _cursor.getInt(_cursorIndexOfIsDeviceExisting) != 0);
                        _result.add(_item);
                    }
                } finally {
                    // Only the cursor is closed on each run; releasing the query here would break
                    // the next refresh.
                    _cursor.close();
                }
                return _result;
            }

            // the query stays bound for every re-run and is released only with this callable
            @Override
            public void finalize() {
                _statement.release();
            }
        };
        // The false argument runs each refresh outside a transaction; the tracker drives reruns
        // from writes to the listed table.
        return __db.getInvalidationTracker().createLiveData(_tableNames, false, _computeFunction);
    }

    /**
     * Sets is_device_existing on every row whose path contains absolutePath, whatever its key. A
     * null path makes the LIKE test never true, so nothing changes.
     */
    @Override
    public Object updateDeviceExisting(String absolutePath, boolean isDeviceExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceExisting.acquire();
                // The flag is stored as 1 or 0, matching the adapter encoding.
                _stmt.bindLong(1, (long) (isDeviceExisting ? 1 : 0));
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // release the shared statement
                    __preparedStmtOfUpdateDeviceExisting.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets is_cloud_existing on rows matching the path fragment and the exact key. Binding order
     * is flag, path, key; a null key matches no row.
     */
    @Override
    public Object updateCloudExisting(String absolutePath, String recordFileKey, boolean isCloudExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCloudExisting.acquire();
                // Index 1 is the flag, because the SET placeholder comes before the WHERE
                // placeholders in the SQL.
                _stmt.bindLong(1, (long) (isCloudExisting ? 1 : 0));
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                if (recordFileKey == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, recordFileKey);
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // release the shared statement
                    __preparedStmtOfUpdateCloudExisting.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets is_device_existing on rows matching the path fragment whose key is any of
     * recordFileKeys. For keys [a, b] with the flag true, 1 is bound at index 1, the path at 2, a
     * at 3 and b at 4.
     */
    @Override
    public Object updateDeviceExistingByKeys(String absolutePath, List<String> recordFileKeys, boolean isDeviceExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("UPDATE record_file_table SET is_device_existing = ").append("?").append(" WHERE file_path LIKE '%' || ").append("?").append(" || '%' AND record_file_key IN (");
                // An empty key list gives IN (), which matches nothing, so no row changes.
                StringUtil.appendPlaceholders(_stringBuilder, recordFileKeys.size());
                _stringBuilder.append(")");
                // Compiled per call because the placeholder count follows the list size.
                SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                _stmt.bindLong(1, (long) (isDeviceExisting ? 1 : 0));
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                // Keys start at 3 because the flag and the path take indexes 1 and 2.
                int _argIndex = 3;
                for (String _item : recordFileKeys) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same as updateDeviceExistingByKeys but sets is_cloud_existing. Flag, path and keys bind at
     * 1, 2 and 3 onward; an empty list changes nothing.
     */
    @Override
    public Object updateCloudExistingByKeys(String absolutePath, List<String> recordFileKeys, boolean isCloudExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Only the IN list grows with recordFileKeys; the flag and path placeholders are
                // fixed at the front.
                StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("UPDATE record_file_table SET is_cloud_existing = ").append("?").append(" WHERE file_path LIKE '%' || ").append("?").append(" || '%' AND record_file_key IN (");
                StringUtil.appendPlaceholders(_stringBuilder, recordFileKeys.size());
                _stringBuilder.append(")");
                SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                _stmt.bindLong(1, (long) (isCloudExisting ? 1 : 0));
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                int _argIndex = 3;
                // A null key binds NULL and matches no row through IN; the other keys still apply.
                for (String _item : recordFileKeys) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Single-key form of updateDeviceExistingByKeys that uses the shared statement. Binding order
     * is flag, path, key, and a null key matches no row.
     */
    @Override
    public Object updateDeviceExistingByKey(String absolutePath, String recordFileKey, boolean isDeviceExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceExistingByKey.acquire();
                // The flag is stored as 1 or 0 at index 1, ahead of the WHERE parameters.
                _stmt.bindLong(1, (long) (isDeviceExisting ? 1 : 0));
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                if (recordFileKey == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, recordFileKey);
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // Rows that match nothing are not an error; the transaction still commits and
                    // the statement is released in the finally.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // release the shared statement
                    __preparedStmtOfUpdateDeviceExistingByKey.release(_stmt);
                }
            }
        }, continuation);
    }
}
