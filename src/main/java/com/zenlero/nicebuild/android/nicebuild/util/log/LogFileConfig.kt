/*
 * Holds the one switch that Logger2 reads on every call.
 */
package com.zenlero.nicebuild.android.nicebuild.util.log

/**
 * Whether [Logger2] also writes its lines to the log folder; set from the stored switch by
 * [LogSystemHelper] and by the log center.
 */
object LogFileConfig {
    /**
     * Volatile, so a change made on one thread is seen by loggers on other threads. File logging
     * starts off.
     */
    @JvmField
    @Volatile
    var enabled = false
}
