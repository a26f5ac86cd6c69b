/*
 * Defines the Room database over one record-file entity at schema version 3, and exposes a single
 * lazily built instance plus its DAO; the two migrations are chained, so a database at version 1
 * or 2 upgrades step by step to 3.
 */
package com.zenlero.nicebuild.android.nicebuild.database.recordfiles

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import recordfile.RecordFileDao

/**
 * 数据库基类
 */
@Database(entities = [CHRecordFiles::class], version = 3, exportSchema = true)
abstract class NiceBuidDatabase : RoomDatabase() {
    abstract fun recordFileDao(): RecordFileDao

    companion object {
        /**
         * The database is built on the first read of database.value; Kotlin's default synchronized
         * lazy makes concurrent first calls share one instance.
         */
        val database: Lazy<NiceBuidDatabase> = lazy {
            Room.databaseBuilder(AppProvider.getAppContext(), NiceBuidDatabase::class.java, "nicebuid-database")
                .addMigrations(migration1To2, migration2To3)
                .build()
        }

        /**
         * 版本1到2迁移
         */
        val migration1To2: Migration = object: Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // NOT NULL needs DEFAULT 0 so that existing rows get a value.
                db.execSQL("ALTER TABLE record_file_table ADD COLUMN is_cloud_existing INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * 版本2到3迁移
         */
        val migration2To3: Migration = object: Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE record_file_table ADD COLUMN is_device_existing INTEGER NOT NULL DEFAULT 0")
            }
        }

        fun getRecordFileDao(): RecordFileDao = database.value.recordFileDao()
    }
}
