/*
 * Builds the SQLite open helper for the record-file database and ties Room's life cycle to it:
 * createOpenHelper hands a RoomOpenHelper delegate to the configured factory, and that delegate
 * creates, drops, opens and validates record_file_table. onOpen stores the live database in
 * mDatabase and starts the invalidation tracker, which createInvalidationTracker limits to that
 * one table. clearAllTables and the lazily built RecordFileDao both work through that opened
 * helper. A change to the table has to be made in createAllTables and onValidateSchema together,
 * and the two identity-hash literals must stay equal.
 */
package com.zenlero.nicebuild.android.nicebuild.database.recordfiles;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import recordfile.RecordFileDao;
import recordfile.RecordFileDaoImpl;

/**
 * Room's generated database class for NiceBuidDatabase, written by hand in the shape Room 2.6.1
 * generates (no annotation processor runs in this build). Schema version 3: record_file_table as
 * RecordFileDaoImpl reads and writes it. Room.databaseBuilder finds this class by its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NiceBuidDatabase_Impl extends NiceBuidDatabase {
    // Cached DAO, built on the first call to recordFileDao; volatile so a thread that sees it
    // non-null also sees the fully built object.
    private volatile RecordFileDao _recordFileDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 3 is the schema version Room compares with the version stored in the file to decide
        // whether migrations must run. The first hash after the delegate must equal the one
        // createAllTables writes into room_master_table, because on open Room compares the stored
        // hash with it and refuses a mismatch.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Integer and real columns are NOT NULL and text columns may be null;
                // onValidateSchema expects exactly this shape, so a column changed here must be
                // changed there too. AUTOINCREMENT stops SQLite from reusing the ids of deleted
                // rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `record_file_table` (`record_file_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_file_key` TEXT, `session_id` INTEGER NOT NULL, `serial_number` TEXT, `scene` INTEGER NOT NULL, `synchronised_time` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `location` TEXT, `file_size` INTEGER NOT NULL, `file_crc` INTEGER NOT NULL, `audio_channel_count` INTEGER NOT NULL, `is_audio_no_ns_agc` INTEGER NOT NULL, `is_ogg_audio` INTEGER NOT NULL, `file_nickname` TEXT, `file_name` TEXT, `file_path` TEXT, `audio_db_path` TEXT, `vendor_genre` INTEGER NOT NULL, `sync_source` INTEGER NOT NULL, `tag` TEXT, `is_new` INTEGER NOT NULL, `is_existing` INTEGER NOT NULL, `is_cloud_existing` INTEGER NOT NULL, `is_device_existing` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row even when the row already exists.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e7a3baadb1a5d726bc164ada1a55f835')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only the entity table is dropped; room_master_table stays and is rewritten when
                // createAllTables runs next. Registered callbacks are then told the drop was
                // destructive.
                db.execSQL("DROP TABLE IF EXISTS `record_file_table`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The live database is recorded first, then the invalidation tracker is set up on
                // it, and only then do registered callbacks run, so they see a database that is
                // already tracked.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Runs before any migration step; DBUtil removes Room's FTS sync triggers found in
                // the file.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Capacity 25 matches the 25 columns. In each Column the boolean is the NOT NULL
                // flag and the int is the position in the primary key, 0 meaning not part of it,
                // so record_file_id is the only key column (position 1), and location, for
                // example, is TEXT that may be null.
                final HashMap<String, TableInfo.Column> _columnsRecordFileTable = new HashMap<String, TableInfo.Column>(25);
                _columnsRecordFileTable.put("record_file_id", new TableInfo.Column("record_file_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("record_file_key", new TableInfo.Column("record_file_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("serial_number", new TableInfo.Column("serial_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("scene", new TableInfo.Column("scene", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("synchronised_time", new TableInfo.Column("synchronised_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("file_crc", new TableInfo.Column("file_crc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("audio_channel_count", new TableInfo.Column("audio_channel_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("is_audio_no_ns_agc", new TableInfo.Column("is_audio_no_ns_agc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("is_ogg_audio", new TableInfo.Column("is_ogg_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("file_nickname", new TableInfo.Column("file_nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("audio_db_path", new TableInfo.Column("audio_db_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("vendor_genre", new TableInfo.Column("vendor_genre", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("sync_source", new TableInfo.Column("sync_source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("is_existing", new TableInfo.Column("is_existing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("is_cloud_existing", new TableInfo.Column("is_cloud_existing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordFileTable.put("is_device_existing", new TableInfo.Column("is_device_existing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected; TableInfo equality also compares these
                // sets, so an index added to the table without being listed here fails validation.
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecordFileTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecordFileTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecordFileTable = new TableInfo("record_file_table", _columnsRecordFileTable, _foreignKeysRecordFileTable, _indicesRecordFileTable);
                final TableInfo _existingRecordFileTable = TableInfo.read(db, "record_file_table");
                // A mismatch returns false with both shapes in the message; RoomOpenHelper then
                // fails the open with that text instead of using a table whose columns differ.
                if (!_infoRecordFileTable.equals(_existingRecordFileTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "record_file_table(com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles).\n"
                            + " Expected:\n" + _infoRecordFileTable + "\n"
                            + " Found:\n" + _existingRecordFileTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e7a3baadb1a5d726bc164ada1a55f835", "4365bced39226a9e06f8702990471774");
        // The configuration carries the database file name and the callback above; the factory
        // supplied in config creates the actual helper from it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only record_file_table is observed; with no shadow tables or views, observers are
        // notified after writes to that table alone.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_file_table");
    }

    @Override
    public void clearAllTables() {
        // Clearing is blocking I/O, so it is refused on the main thread unless the builder allowed
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deleting inside a transaction removes all rows or none.
            _db.execSQL("DELETE FROM `record_file_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the changes into the main
            // file, and VACUUM then shrinks it; VACUUM is skipped while an outer transaction is
            // still open because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, so an empty list is registered for it.
        _typeConvertersMap.put(RecordFileDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // This database declares no auto-migration specs.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Nor any auto-migrations between schema versions.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public RecordFileDao recordFileDao() {
        // Double-checked locking: the unsynchronized read serves every call after the first, and
        // the second check inside the lock stops two threads from each building a
        // RecordFileDaoImpl.
        if (_recordFileDao != null) {
            return _recordFileDao;
        } else {
            synchronized (this) {
                if (_recordFileDao == null) {
                    _recordFileDao = new RecordFileDaoImpl(this);
                }
                return _recordFileDao;
            }
        }
    }
}
