package recordfile;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.appcompat.widget.h_2;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import persistence.InsertAdapter;
import persistence.PooledQuery;
import persistence.SharedStatement;
import persistence.SuspendRunner;
import persistence.UpdateAdapter;

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;

import dbutil.CursorColumns;
import dbutil.DbQueries;
import dbutil.Placeholders;

import sqlite.SqlStatement;

import text.StringUtils;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import coroutine.Continuation;

/**
 * every method filters by a path fragment matched with LIKE '%' || ? || '%', so a fragment also
 * matches longer paths that contain it.
 */
public final class RecordFileDaoImpl implements RecordFileDao {
    public final RoomDatabase __db;
    public final UpdateAdapter<CHRecordFiles> __updateAdapterOfCHRecordFiles;
    public final InsertAdapter<CHRecordFiles> __insertionAdapterOfCHRecordFiles;
    public final SharedStatement __preparedStmtOfDeleteByPathAndKey;
    public final SharedStatement __preparedStmtOfDeleteBySyncSource;
    public final SharedStatement __preparedStmtOfUpdateNickname;
    public final SharedStatement __preparedStmtOfUpdateTag;
    public final SharedStatement __preparedStmtOfUpdateIsNew;
    public final SharedStatement __preparedStmtOfUpdateDeviceExisting;
    public final SharedStatement __preparedStmtOfUpdateCloudExisting;
    public final SharedStatement __preparedStmtOfUpdateDeviceExistingByKey;

    /**
     * each query text fixes the placeholder order its method binds in, so changing a query means
     * changing the matching bind indexes.
     */
    public RecordFileDaoImpl(RoomDatabase __db_param) {
        this.__db = __db_param;
        this.__insertionAdapterOfCHRecordFiles = new InsertAdapter<CHRecordFiles>(__db_param) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE resolves a uniqueness conflict by deleting the old row and
                // writing this one, so a duplicate insert overwrites rather than fails; nullif
                // stores an id of 0 as NULL, while any other id is written as given.
                return "INSERT OR REPLACE INTO `record_file_table` (`record_file_id`,`record_file_key`,`session_id`,`serial_number`,`scene`,`synchronised_time`,`longitude`,`latitude`,`location`,`file_size`,`file_crc`,`audio_channel_count`,`is_audio_no_ns_agc`,`is_ogg_audio`,`file_nickname`,`file_name`,`file_path`,`audio_db_path`,`vendor_genre`,`sync_source`,`tag`,`is_new`,`is_existing`,`is_cloud_existing`,`is_device_existing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SqlStatement statement, CHRecordFiles value) {
                // binds must follow the INSERT column list one to one, indexes 1 to 25; every
                // nullable string binds NULL explicitly rather than passing null to bindString.
                statement.bindLong(1, value.recordFileId);
                if (value.recordFileKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.recordFileKey);
                }
                statement.bindLong(3, value.sessionId);
                if (value.serialNumber == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.serialNumber);
                }
                statement.bindLong(5, value.scene);
                statement.bindLong(6, value.synchronisedTime);
                statement.bindDouble(7, value.longitude);
                statement.bindDouble(8, value.latitude);
                if (value.location == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.location);
                }
                statement.bindLong(10, value.fileSize);
                statement.bindLong(11, value.fileCrc);
                statement.bindLong(12, value.audioChannelCount);
                // booleans are stored as 1 or 0; the readers treat any nonzero value as true.
                statement.bindLong(13, value.isAudioNoNsAgc ? 1 : 0);
                statement.bindLong(14, value.isOggAudio ? 1 : 0);
                if (value.fileNickName == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.fileNickName);
                }
                if (value.fileName == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.fileName);
                }
                if (value.filePath == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.filePath);
                }
                if (value.audioDbPath == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.audioDbPath);
                }
                statement.bindLong(19, value.vendorGenre);
                statement.bindLong(20, value.syncSource);
                if (value.tag == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.tag);
                }
                statement.bindLong(22, value.isNew ? 1 : 0);
                statement.bindLong(23, value.isExisting ? 1 : 0);
                statement.bindLong(24, value.isCloudExisting ? 1 : 0);
                statement.bindLong(25, value.isDeviceExisting ? 1 : 0);
            }
        };
        // allocated and discarded; has no effect
        new AtomicBoolean(false);
        this.__updateAdapterOfCHRecordFiles = new UpdateAdapter<CHRecordFiles>(__db_param) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement instead of replacing
                // rows; all 25 columns are written, so every field of the passed object overwrites
                // the stored value.
                return "UPDATE OR ABORT `record_file_table` SET `record_file_id` = ?,`record_file_key` = ?,`session_id` = ?,`serial_number` = ?,`scene` = ?,`synchronised_time` = ?,`longitude` = ?,`latitude` = ?,`location` = ?,`file_size` = ?,`file_crc` = ?,`audio_channel_count` = ?,`is_audio_no_ns_agc` = ?,`is_ogg_audio` = ?,`file_nickname` = ?,`file_name` = ?,`file_path` = ?,`audio_db_path` = ?,`vendor_genre` = ?,`sync_source` = ?,`tag` = ?,`is_new` = ?,`is_existing` = ?,`is_cloud_existing` = ?,`is_device_existing` = ? WHERE `record_file_id` = ?";
            }

            @Override
            public void bind(SqlStatement statement, CHRecordFiles value) {
                statement.bindLong(1, value.recordFileId);
                if (value.recordFileKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.recordFileKey);
                }
                statement.bindLong(3, value.sessionId);
                if (value.serialNumber == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.serialNumber);
                }
                statement.bindLong(5, value.scene);
                statement.bindLong(6, value.synchronisedTime);
                statement.bindDouble(7, value.longitude);
                statement.bindDouble(8, value.latitude);
                if (value.location == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.location);
                }
                statement.bindLong(10, value.fileSize);
                statement.bindLong(11, value.fileCrc);
                statement.bindLong(12, value.audioChannelCount);
                statement.bindLong(13, value.isAudioNoNsAgc ? 1 : 0);
                statement.bindLong(14, value.isOggAudio ? 1 : 0);
                if (value.fileNickName == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.fileNickName);
                }
                if (value.fileName == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.fileName);
                }
                if (value.filePath == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.filePath);
                }
                if (value.audioDbPath == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.audioDbPath);
                }
                statement.bindLong(19, value.vendorGenre);
                statement.bindLong(20, value.syncSource);
                if (value.tag == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.tag);
                }
                statement.bindLong(22, value.isNew ? 1 : 0);
                statement.bindLong(23, value.isExisting ? 1 : 0);
                statement.bindLong(24, value.isCloudExisting ? 1 : 0);
                statement.bindLong(25, value.isDeviceExisting ? 1 : 0);
                // parameter 26 is the WHERE key and gets the same id as parameter 1, so this
                // adapter rewrites the row with that id and cannot move a row to a new id; a file
                // whose id has no row changes nothing and raises no error.
                statement.bindLong(26, value.recordFileId);
            }
        };
        this.__preparedStmtOfUpdateDeviceExisting = new SharedStatement(__db_param) {
            @Override
            public String createQuery() {
                // this update has no key filter, so every row whose file_path contains the
                // fragment anywhere is changed; '%' and '_' inside the fragment act as wildcards,
                // SQLite's LIKE ignores ASCII case by default, and a NULL fragment makes the
                // pattern NULL so no row matches.
                return "UPDATE record_file_table SET is_device_existing = ? WHERE file_path LIKE '%' || ? || '%'";
            }
        };
        this.__preparedStmtOfUpdateCloudExisting = new SharedStatement(__db_param) {
            @Override
            public String createQuery() {
                // the key is compared with =, so a NULL key matches no row even when the path
                // does.
                return "UPDATE record_file_table SET is_cloud_existing = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key = ?";
            }
        };
        this.__preparedStmtOfUpdateDeviceExistingByKey = new SharedStatement(__db_param) {
            @Override
            public String createQuery() {
                return "UPDATE record_file_table SET is_device_existing = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key = ?";
            }
        };
        this.__preparedStmtOfUpdateNickname = new SharedStatement(__db_param) {
            @Override
            public String createQuery() {
                return "UPDATE record_file_table SET file_nickname = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key=? ";
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfUpdateTag = new SharedStatement(__db_param) {
            @Override
            public String createQuery() {
                return "UPDATE record_file_table SET tag = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key=?";
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfUpdateIsNew = new SharedStatement(__db_param) {
            @Override
            public String createQuery() {
                return "UPDATE record_file_table SET is_new = ? WHERE file_path LIKE '%' || ? || '%' AND record_file_key=?";
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteBySyncSource = new SharedStatement(__db_param) {
            @Override
            public String createQuery() {
                return "DELETE FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND record_file_key=? AND sync_source =?";
            }
        };
        this.__preparedStmtOfDeleteByPathAndKey = new SharedStatement(__db_param) {
            @Override
            public String createQuery() {
                return "DELETE FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND record_file_key=?";
            }
        };
    }

    @Override
    public Object insertFiles(CHRecordFiles[] files, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.a();
                __db.j();
                try {
                    InsertAdapter<CHRecordFiles> _adapter = RecordFileDaoImpl.this.__insertionAdapterOfCHRecordFiles;
                    // one statement is bound and executed per element, and it is handed back in
                    // the finally even when an insert throws partway.
                    SqlStatement _stmt = _adapter.acquire();
                    try {
                        for (CHRecordFiles _file : files) {
                            _adapter.bind(_stmt, _file);
                            _stmt.executeInsert();
                        }
                    } finally {
                        _adapter.release(_stmt);
                    }
                    // n() is reached only after every element went through; an exception from any
                    // element skips it, while k() in the finally still runs; an empty array
                    // executes nothing and still calls n() and k().
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateFiles(CHRecordFiles[] files, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.a();
                __db.j();
                try {
                    UpdateAdapter<CHRecordFiles> _adapter = __updateAdapterOfCHRecordFiles;
                    SqlStatement _stmt = _adapter.acquire();
                    try {
                        for (CHRecordFiles _file : files) {
                            _adapter.bind(_stmt, _file);
                            _stmt.executeUpdateDelete();
                        }
                    } finally {
                        _adapter.release(_stmt);
                    }
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByPathAndKeys(String absolutePath, List<String> recordFileKeys, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder _stringBuilder = androidx.activity.result.d_2.a("DELETE FROM record_file_table WHERE file_path LIKE '%' || ",
                        "?", " || '%' AND record_file_key IN (");
                Placeholders.append(_stringBuilder, recordFileKeys.size());
                _stringBuilder.append(")");
                SqlStatement _stmt = __db.c(_stringBuilder.toString());
                if (absolutePath == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, absolutePath);
                }
                // binding assumes Placeholders.append wrote exactly one placeholder per key,
                // starting right after the path at index 1.
                int _argIndex = 2;
                for (String _item : recordFileKeys) {
                    // a NULL key never equals any stored key, so it only fills its slot and
                    // matches nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.a();
                __db.j();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByPathAndKey(String absolutePath, String recordFileKey, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // the shared statement keeps its previous bindings until rebound, so every
                // parameter is bound again on each call, including explicit NULLs.
                SqlStatement _stmt = __preparedStmtOfDeleteByPathAndKey.acquire();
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
                __db.a();
                __db.j();
                Unit unit;
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    __db.k();
                    __preparedStmtOfDeleteByPathAndKey.release(_stmt);
                    throw th;
                }
                __db.k();
                // release the shared statement
                if (_stmt == __preparedStmtOfDeleteByPathAndKey.statement) {
                    // only the shared instance's lock is cleared; a statement that is not the
                    // shared one leaves the lock untouched.
                    __preparedStmtOfDeleteByPathAndKey.lock.set(false);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object updateTag(String absolutePath, String recordFileKey, String tag, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SqlStatement _stmt = __preparedStmtOfUpdateTag.acquire();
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
                __db.a();
                __db.j();
                Unit unit;
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    __db.k();
                    __preparedStmtOfUpdateTag.release(_stmt);
                    throw th;
                }
                __db.k();
                // release the shared statement
                if (_stmt == __preparedStmtOfUpdateTag.statement) {
                    __preparedStmtOfUpdateTag.lock.set(false);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object updateIsNew(String absolutePath, String recordFileKey, boolean isNew, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SqlStatement _stmt = __preparedStmtOfUpdateIsNew.acquire();
                // the flag is stored as 1 or 0, matching how reads turn a nonzero value into true.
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
                __db.a();
                __db.j();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                    // release the shared statement
                    if (_stmt == __preparedStmtOfUpdateIsNew.statement) {
                        __preparedStmtOfUpdateIsNew.lock.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object updateNickname(String absolutePath, String recordFileKey, String fileNickName, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SqlStatement _stmt = __preparedStmtOfUpdateNickname.acquire();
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
                __db.a();
                __db.j();
                Unit unit;
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    __db.k();
                    __preparedStmtOfUpdateNickname.release(_stmt);
                    throw th;
                }
                __db.k();
                // release the shared statement
                if (_stmt == __preparedStmtOfUpdateNickname.statement) {
                    __preparedStmtOfUpdateNickname.lock.set(false);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object deleteBySyncSource(String absolutePath, String recordFileKey, int syncSource, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SqlStatement _stmt = __preparedStmtOfDeleteBySyncSource.acquire();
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
                _stmt.bindLong(3, (long) syncSource);
                __db.a();
                __db.j();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                    // release the shared statement
                    if (_stmt == __preparedStmtOfDeleteBySyncSource.statement) {
                        __preparedStmtOfDeleteBySyncSource.lock.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteBySyncSources(String absolutePath, String recordFileKey, List<Integer> syncSources, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder _stringBuilder = StringUtils.newBuilder("DELETE FROM record_file_table WHERE file_path LIKE '%' || ", "?",
                        " || '%' AND record_file_key=", "?", " AND sync_source IN (");
                Placeholders.append(_stringBuilder, syncSources.size());
                _stringBuilder.append(")");
                SqlStatement _stmt = __db.c(_stringBuilder.toString());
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
                int _argIndex = 3;
                for (Integer _item : syncSources) {
                    // a NULL source fills its slot but never matches, since NULL is not equal to
                    // any stored value.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, (long) _item.intValue());
                    }
                    _argIndex++;
                }
                __db.a();
                __db.j();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object countByPath(String absolutePath, Continuation<? super Integer> continuation) {
        final PooledQuery _statement = PooledQuery.acquire("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || ? || '%'", 1);
        _statement.bindString(1, absolutePath);
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DbQueries.query(__db, _statement, false, null);
                try {
                    // COUNT(*) always yields exactly one non-null row, so the null fallback is
                    // reached only if the cursor comes back empty.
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

    @Override
    public Object countByPathAndKey(String absolutePath, String recordFileKey, Continuation<? super Integer> continuation) {
        // both the path and the key must match; a NULL key is bound as NULL and yields a count of
        // zero.
        final PooledQuery _statement = PooledQuery.acquire("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND record_file_key=?", 2);
        _statement.bindString(1, absolutePath);
        if (recordFileKey == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, recordFileKey);
        }
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DbQueries.query(__db, _statement, false, null);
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

    @Override
    public Object getFiles(String absolutePath, Continuation<? super List<CHRecordFiles>> continuation) {
        final PooledQuery _statement = PooledQuery.acquire("SELECT * FROM record_file_table WHERE file_path LIKE '%' || ? || '%' ORDER BY session_id DESC", 1);
        _statement.bindString(1, absolutePath);
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<List<CHRecordFiles>>() {
            @Override
            public List<CHRecordFiles> call() {
                Cursor _cursor = DbQueries.query(__db, _statement, false, null);
                List<CHRecordFiles> _result;
                try {
                    // columns are looked up by name, so the column order of SELECT * does not
                    // matter, but each name must match the table exactly.
                    int _cursorIndexOfRecordFileId = CursorColumns.columnIndex(_cursor, "record_file_id");
                    int _cursorIndexOfRecordFileKey = CursorColumns.columnIndex(_cursor, "record_file_key");
                    int _cursorIndexOfSessionId = CursorColumns.columnIndex(_cursor, "session_id");
                    int _cursorIndexOfSerialNumber = CursorColumns.columnIndex(_cursor, "serial_number");
                    int _cursorIndexOfScene = CursorColumns.columnIndex(_cursor, "scene");
                    int _cursorIndexOfSynchronisedTime = CursorColumns.columnIndex(_cursor, "synchronised_time");
                    int _cursorIndexOfLongitude = CursorColumns.columnIndex(_cursor, "longitude");
                    int _cursorIndexOfLatitude = CursorColumns.columnIndex(_cursor, "latitude");
                    int _cursorIndexOfLocation = CursorColumns.columnIndex(_cursor, "location");
                    int _cursorIndexOfFileSize = CursorColumns.columnIndex(_cursor, "file_size");
                    int _cursorIndexOfFileCrc = CursorColumns.columnIndex(_cursor, "file_crc");
                    int _cursorIndexOfAudioChannelCount = CursorColumns.columnIndex(_cursor, "audio_channel_count");
                    int _cursorIndexOfIsAudioNoNsAgc = CursorColumns.columnIndex(_cursor, "is_audio_no_ns_agc");
                    int _cursorIndexOfIsOggAudio = CursorColumns.columnIndex(_cursor, "is_ogg_audio");
                    int _cursorIndexOfFileNickName = CursorColumns.columnIndex(_cursor, "file_nickname");
                    int _cursorIndexOfFileName = CursorColumns.columnIndex(_cursor, "file_name");
                    int _cursorIndexOfFilePath = CursorColumns.columnIndex(_cursor, "file_path");
                    int _cursorIndexOfAudioDbPath = CursorColumns.columnIndex(_cursor, "audio_db_path");
                    int _cursorIndexOfVendorGenre = CursorColumns.columnIndex(_cursor, "vendor_genre");
                    int _cursorIndexOfSyncSource = CursorColumns.columnIndex(_cursor, "sync_source");
                    int _cursorIndexOfTag = CursorColumns.columnIndex(_cursor, "tag");
                    int _cursorIndexOfIsNew = CursorColumns.columnIndex(_cursor, "is_new");
                    int _cursorIndexOfIsExisting = CursorColumns.columnIndex(_cursor, "is_existing");
                    int _cursorIndexOfIsCloudExisting = CursorColumns.columnIndex(_cursor, "is_cloud_existing");
                    int _cursorIndexOfIsDeviceExisting = CursorColumns.columnIndex(_cursor, "is_device_existing");
                    // the list is presized to the cursor's row count, so no regrowth happens while
                    // rows are added.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // arguments follow the constructor's parameter order, which is the table's
                        // column order; booleans are read as nonzero means true, and nullable
                        // strings stay null instead of becoming empty.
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

    @Override
    public Object getFilesBySyncSource(String absolutePath, int syncSource, Continuation<? super List<CHRecordFiles>> continuation) {
        final PooledQuery _statement = PooledQuery.acquire("SELECT * FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND sync_source = ?", 2);
        _statement.bindString(1, absolutePath);
        _statement.bindLong(2, (long) syncSource);
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<List<CHRecordFiles>>() {
            @Override
            public List<CHRecordFiles> call() {
                Cursor _cursor = DbQueries.query(__db, _statement, false, null);
                List<CHRecordFiles> _result;
                try {
                    int _cursorIndexOfRecordFileId = CursorColumns.columnIndex(_cursor, "record_file_id");
                    int _cursorIndexOfRecordFileKey = CursorColumns.columnIndex(_cursor, "record_file_key");
                    int _cursorIndexOfSessionId = CursorColumns.columnIndex(_cursor, "session_id");
                    int _cursorIndexOfSerialNumber = CursorColumns.columnIndex(_cursor, "serial_number");
                    int _cursorIndexOfScene = CursorColumns.columnIndex(_cursor, "scene");
                    int _cursorIndexOfSynchronisedTime = CursorColumns.columnIndex(_cursor, "synchronised_time");
                    int _cursorIndexOfLongitude = CursorColumns.columnIndex(_cursor, "longitude");
                    int _cursorIndexOfLatitude = CursorColumns.columnIndex(_cursor, "latitude");
                    int _cursorIndexOfLocation = CursorColumns.columnIndex(_cursor, "location");
                    int _cursorIndexOfFileSize = CursorColumns.columnIndex(_cursor, "file_size");
                    int _cursorIndexOfFileCrc = CursorColumns.columnIndex(_cursor, "file_crc");
                    int _cursorIndexOfAudioChannelCount = CursorColumns.columnIndex(_cursor, "audio_channel_count");
                    int _cursorIndexOfIsAudioNoNsAgc = CursorColumns.columnIndex(_cursor, "is_audio_no_ns_agc");
                    int _cursorIndexOfIsOggAudio = CursorColumns.columnIndex(_cursor, "is_ogg_audio");
                    int _cursorIndexOfFileNickName = CursorColumns.columnIndex(_cursor, "file_nickname");
                    int _cursorIndexOfFileName = CursorColumns.columnIndex(_cursor, "file_name");
                    int _cursorIndexOfFilePath = CursorColumns.columnIndex(_cursor, "file_path");
                    int _cursorIndexOfAudioDbPath = CursorColumns.columnIndex(_cursor, "audio_db_path");
                    int _cursorIndexOfVendorGenre = CursorColumns.columnIndex(_cursor, "vendor_genre");
                    int _cursorIndexOfSyncSource = CursorColumns.columnIndex(_cursor, "sync_source");
                    int _cursorIndexOfTag = CursorColumns.columnIndex(_cursor, "tag");
                    int _cursorIndexOfIsNew = CursorColumns.columnIndex(_cursor, "is_new");
                    int _cursorIndexOfIsExisting = CursorColumns.columnIndex(_cursor, "is_existing");
                    int _cursorIndexOfIsCloudExisting = CursorColumns.columnIndex(_cursor, "is_cloud_existing");
                    int _cursorIndexOfIsDeviceExisting = CursorColumns.columnIndex(_cursor, "is_device_existing");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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

    @Override
    public Object getFilesBySyncSources(String absolutePath, List<Integer> syncSources, Continuation<? super List<CHRecordFiles>> continuation) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM record_file_table WHERE file_path LIKE '%' || ");
        _stringBuilder.append("?");
        _stringBuilder.append(" || '%' AND sync_source IN (");
        int _inputSize = syncSources.size();
        Placeholders.append(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // the argument count is one for the path plus one per source; three sources give four
        // arguments, bound at indexes 1 to 4.
        final PooledQuery _statement = PooledQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        _statement.bindString(1, absolutePath);
        int _argIndex = 2;
        for (Integer _item : syncSources) {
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
                Cursor _cursor = DbQueries.query(__db, _statement, false, null);
                List<CHRecordFiles> _result;
                try {
                    int _cursorIndexOfRecordFileId = CursorColumns.columnIndex(_cursor, "record_file_id");
                    int _cursorIndexOfRecordFileKey = CursorColumns.columnIndex(_cursor, "record_file_key");
                    int _cursorIndexOfSessionId = CursorColumns.columnIndex(_cursor, "session_id");
                    int _cursorIndexOfSerialNumber = CursorColumns.columnIndex(_cursor, "serial_number");
                    int _cursorIndexOfScene = CursorColumns.columnIndex(_cursor, "scene");
                    int _cursorIndexOfSynchronisedTime = CursorColumns.columnIndex(_cursor, "synchronised_time");
                    int _cursorIndexOfLongitude = CursorColumns.columnIndex(_cursor, "longitude");
                    int _cursorIndexOfLatitude = CursorColumns.columnIndex(_cursor, "latitude");
                    int _cursorIndexOfLocation = CursorColumns.columnIndex(_cursor, "location");
                    int _cursorIndexOfFileSize = CursorColumns.columnIndex(_cursor, "file_size");
                    int _cursorIndexOfFileCrc = CursorColumns.columnIndex(_cursor, "file_crc");
                    int _cursorIndexOfAudioChannelCount = CursorColumns.columnIndex(_cursor, "audio_channel_count");
                    int _cursorIndexOfIsAudioNoNsAgc = CursorColumns.columnIndex(_cursor, "is_audio_no_ns_agc");
                    int _cursorIndexOfIsOggAudio = CursorColumns.columnIndex(_cursor, "is_ogg_audio");
                    int _cursorIndexOfFileNickName = CursorColumns.columnIndex(_cursor, "file_nickname");
                    int _cursorIndexOfFileName = CursorColumns.columnIndex(_cursor, "file_name");
                    int _cursorIndexOfFilePath = CursorColumns.columnIndex(_cursor, "file_path");
                    int _cursorIndexOfAudioDbPath = CursorColumns.columnIndex(_cursor, "audio_db_path");
                    int _cursorIndexOfVendorGenre = CursorColumns.columnIndex(_cursor, "vendor_genre");
                    int _cursorIndexOfSyncSource = CursorColumns.columnIndex(_cursor, "sync_source");
                    int _cursorIndexOfTag = CursorColumns.columnIndex(_cursor, "tag");
                    int _cursorIndexOfIsNew = CursorColumns.columnIndex(_cursor, "is_new");
                    int _cursorIndexOfIsExisting = CursorColumns.columnIndex(_cursor, "is_existing");
                    int _cursorIndexOfIsCloudExisting = CursorColumns.columnIndex(_cursor, "is_cloud_existing");
                    int _cursorIndexOfIsDeviceExisting = CursorColumns.columnIndex(_cursor, "is_device_existing");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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

    @Override
    public Object countBySyncSource(String absolutePath, int syncSource, Continuation<? super Integer> continuation) {
        final PooledQuery _statement = PooledQuery.acquire("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || ? || '%' AND sync_source = ?", 2);
        _statement.bindString(1, absolutePath);
        _statement.bindLong(2, (long) syncSource);
        return SuspendRunner.executeCancellable(__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DbQueries.query(__db, _statement, false, null);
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

    @Override
    public Object countBySyncSources(String absolutePath, List<Integer> syncSources, Continuation<? super Integer> continuation) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT COUNT(*) FROM record_file_table WHERE file_path LIKE '%' || ");
        _stringBuilder.append("?");
        _stringBuilder.append(" || '%' AND sync_source IN (");
        int _inputSize = syncSources.size();
        Placeholders.append(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final PooledQuery _statement = PooledQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        _statement.bindString(1, absolutePath);
        int _argIndex = 2;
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
                Cursor _cursor = DbQueries.query(__db, _statement, false, null);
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

    @Override
    public LiveData<List<CHRecordFiles>> getFilesLiveData(String absolutePath) {
        final PooledQuery _statement = PooledQuery.acquire("SELECT * FROM record_file_table WHERE file_path LIKE '%' || ? || '%' ORDER BY session_id DESC", 1);
        _statement.bindString(1, absolutePath);
        androidx.room.b_2 _tracker = __db.e;
        String[] _tableNames = {"record_file_table"};
        Callable<List<CHRecordFiles>> _computeFunction = new Callable<List<CHRecordFiles>>() {
            @Override
            public List<CHRecordFiles> call() {
                Cursor _cursor = DbQueries.query(__db, _statement, false, null);
                List<CHRecordFiles> _result;
                try {
                    int _cursorIndexOfRecordFileId = CursorColumns.columnIndex(_cursor, "record_file_id");
                    int _cursorIndexOfRecordFileKey = CursorColumns.columnIndex(_cursor, "record_file_key");
                    int _cursorIndexOfSessionId = CursorColumns.columnIndex(_cursor, "session_id");
                    int _cursorIndexOfSerialNumber = CursorColumns.columnIndex(_cursor, "serial_number");
                    int _cursorIndexOfScene = CursorColumns.columnIndex(_cursor, "scene");
                    int _cursorIndexOfSynchronisedTime = CursorColumns.columnIndex(_cursor, "synchronised_time");
                    int _cursorIndexOfLongitude = CursorColumns.columnIndex(_cursor, "longitude");
                    int _cursorIndexOfLatitude = CursorColumns.columnIndex(_cursor, "latitude");
                    int _cursorIndexOfLocation = CursorColumns.columnIndex(_cursor, "location");
                    int _cursorIndexOfFileSize = CursorColumns.columnIndex(_cursor, "file_size");
                    int _cursorIndexOfFileCrc = CursorColumns.columnIndex(_cursor, "file_crc");
                    int _cursorIndexOfAudioChannelCount = CursorColumns.columnIndex(_cursor, "audio_channel_count");
                    int _cursorIndexOfIsAudioNoNsAgc = CursorColumns.columnIndex(_cursor, "is_audio_no_ns_agc");
                    int _cursorIndexOfIsOggAudio = CursorColumns.columnIndex(_cursor, "is_ogg_audio");
                    int _cursorIndexOfFileNickName = CursorColumns.columnIndex(_cursor, "file_nickname");
                    int _cursorIndexOfFileName = CursorColumns.columnIndex(_cursor, "file_name");
                    int _cursorIndexOfFilePath = CursorColumns.columnIndex(_cursor, "file_path");
                    int _cursorIndexOfAudioDbPath = CursorColumns.columnIndex(_cursor, "audio_db_path");
                    int _cursorIndexOfVendorGenre = CursorColumns.columnIndex(_cursor, "vendor_genre");
                    int _cursorIndexOfSyncSource = CursorColumns.columnIndex(_cursor, "sync_source");
                    int _cursorIndexOfTag = CursorColumns.columnIndex(_cursor, "tag");
                    int _cursorIndexOfIsNew = CursorColumns.columnIndex(_cursor, "is_new");
                    int _cursorIndexOfIsExisting = CursorColumns.columnIndex(_cursor, "is_existing");
                    int _cursorIndexOfIsCloudExisting = CursorColumns.columnIndex(_cursor, "is_cloud_existing");
                    int _cursorIndexOfIsDeviceExisting = CursorColumns.columnIndex(_cursor, "is_device_existing");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        CHRecordFiles _item = new CHRecordFiles(_cursor.getInt(_cursorIndexOfRecordFileId), _cursor.isNull(_cursorIndexOfRecordFileKey) ? null : _cursor.getString(_cursorIndexOfRecordFileKey), _cursor.getLong(_cursorIndexOfSessionId), _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber), _cursor.getInt(_cursorIndexOfScene), _cursor.getLong(_cursorIndexOfSynchronisedTime), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation), _cursor.getLong(_cursorIndexOfFileSize), _cursor.getInt(_cursorIndexOfFileCrc), _cursor.getInt(_cursorIndexOfAudioChannelCount), _cursor.getInt(_cursorIndexOfIsAudioNoNsAgc) != 0, _cursor.getInt(_cursorIndexOfIsOggAudio) != 0, _cursor.isNull(_cursorIndexOfFileNickName) ? null : _cursor.getString(_cursorIndexOfFileNickName), _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName), _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath), _cursor.isNull(_cursorIndexOfAudioDbPath) ? null : _cursor.getString(_cursorIndexOfAudioDbPath), _cursor.getInt(_cursorIndexOfVendorGenre), _cursor.getInt(_cursorIndexOfSyncSource), _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag), _cursor.getInt(_cursorIndexOfIsNew) != 0, _cursor.getInt(_cursorIndexOfIsExisting) != 0, _cursor.getInt(_cursorIndexOfIsCloudExisting) != 0, _cursor.getInt(_cursorIndexOfIsDeviceExisting) != 0);
                        _result.add(_item);
                    }
                } finally {
                    // only the cursor is closed per run; the pooled query stays bound because the
                    // callable can run again, and it is released in finalize.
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
        h_2 _container = _tracker.i;
        // table names are resolved and checked here, before the LiveData exists, so an unknown
        // table throws IllegalArgumentException at this call rather than on a later run.
        String[] _resolvedTableNames = _tracker.d(_tableNames);
        for (String _tableName : _resolvedTableNames) {
            // names are lowercased with Locale.US so the lookup does not depend on the device
            // locale, where a locale such as Turkish would map 'I' to a different letter and miss
            // the key.
            if (!_tracker.a.containsKey(_tableName.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException(androidx.activity.f_2.a("There is no table with name ", _tableName));
            }
        }
        return new androidx.room.d_2<>((RoomDatabase) _container.o, _container, false, _computeFunction, _resolvedTableNames);
    }

    @Override
    public Object updateDeviceExisting(String absolutePath, boolean isDeviceExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SqlStatement _stmt = __preparedStmtOfUpdateDeviceExisting.acquire();
                _stmt.bindLong(1, (long) (isDeviceExisting ? 1 : 0));
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                __db.a();
                __db.j();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                    // release the shared statement
                    if (_stmt == __preparedStmtOfUpdateDeviceExisting.statement) {
                        __preparedStmtOfUpdateDeviceExisting.lock.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object updateCloudExisting(String absolutePath, String recordFileKey, boolean isCloudExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SqlStatement _stmt = __preparedStmtOfUpdateCloudExisting.acquire();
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
                __db.a();
                __db.j();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                    // release the shared statement
                    if (_stmt == __preparedStmtOfUpdateCloudExisting.statement) {
                        __preparedStmtOfUpdateCloudExisting.lock.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object updateDeviceExistingByKeys(String absolutePath, List<String> recordFileKeys, boolean isDeviceExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder _stringBuilder = StringUtils.newBuilder("UPDATE record_file_table SET is_device_existing = ", "?",
                        " WHERE file_path LIKE '%' || ", "?", " || '%' AND record_file_key IN (");
                Placeholders.append(_stringBuilder, recordFileKeys.size());
                _stringBuilder.append(")");
                SqlStatement _stmt = __db.c(_stringBuilder.toString());
                // the flag comes first because it fills the SET placeholder, which precedes the
                // WHERE placeholders in the SQL.
                _stmt.bindLong(1, (long) (isDeviceExisting ? 1 : 0));
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                int _argIndex = 3;
                for (String _item : recordFileKeys) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.a();
                __db.j();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateCloudExistingByKeys(String absolutePath, List<String> recordFileKeys, boolean isCloudExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder _stringBuilder = StringUtils.newBuilder("UPDATE record_file_table SET is_cloud_existing = ", "?",
                        " WHERE file_path LIKE '%' || ", "?", " || '%' AND record_file_key IN (");
                Placeholders.append(_stringBuilder, recordFileKeys.size());
                _stringBuilder.append(")");
                SqlStatement _stmt = __db.c(_stringBuilder.toString());
                _stmt.bindLong(1, (long) (isCloudExisting ? 1 : 0));
                if (absolutePath == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, absolutePath);
                }
                int _argIndex = 3;
                for (String _item : recordFileKeys) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.a();
                __db.j();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateDeviceExistingByKey(String absolutePath, String recordFileKey, boolean isDeviceExisting, Continuation<? super Unit> continuation) {
        return SuspendRunner.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SqlStatement _stmt = __preparedStmtOfUpdateDeviceExistingByKey.acquire();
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
                __db.a();
                __db.j();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return Unit.INSTANCE;
                } finally {
                    __db.k();
                    // release the shared statement
                    if (_stmt == __preparedStmtOfUpdateDeviceExistingByKey.statement) {
                        __preparedStmtOfUpdateDeviceExistingByKey.lock.set(false);
                    }
                }
            }
        }, continuation);
    }
}
