/*
 * Singleton hub for recorder file syncing that holds the Bluetooth and Wi-Fi sync managers, the
 * last reported sync state and a list of FileSyncListener objects. The notify methods and
 * updateSyncState each walk the listener list in registration order. updateSyncState also records
 * the state pair, which can be read later through syncStatus.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import app.recorder.callback.FileSyncListener
import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import java.util.Collections
import java.util.Objects

class SyncRecorderFilesManager private constructor() {
    /**
     * The synchronized wrapper serializes single calls such as add and remove made from different
     * threads.
     */
    val listeners = Collections.synchronizedList(mutableListOf<FileSyncListener>())
    /**
     * Holds the pair last passed to updateSyncState and starts as IDLE for both state and mode.
     */
    var syncStatus:Pair<SyncState,SyncMode> =Pair(SyncState.IDLE,SyncMode.IDLE)

    /**
     * Both sub-managers are fetched once, when this singleton is built; JvmField exposes them to
     * Java as plain fields.
     */
    @JvmField
    val bluetoothManager = BluetoothSyncRecorderFilesManager.getInstance()
    @JvmField
    val wifiManager = WiFiSyncRecorderFilesManager.getInstance()

    companion object {
        // The default lazy mode synchronizes creation, so concurrent first callers still share one
        // instance.
        private val lazyInstance: SyncRecorderFilesManager by lazy { SyncRecorderFilesManager() }
        @JvmStatic
        fun getInstance() = lazyInstance

        // JvmName makes Java see this getter as instance(), and it returns the same object as
        // getInstance().
        val instance: SyncRecorderFilesManager
            @JvmName("instance") get() = lazyInstance
    }

    fun notifyFileList(fileList: List<SyncingFile>) {
        if (listeners.isNotEmpty()) {
            var iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.onFilesFound(fileList)
            }
        }

    }

    fun notifySyncStart() {
        if (listeners.isNotEmpty()) {
            var iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.onSyncBegun()
            }
        }
    }

    fun notifySyncStop() {
        if (listeners.isNotEmpty()) {
            var iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.onSyncFinished()
            }
        }
    }

    fun notifyRecorderUpdate() {
        if (listeners.isNotEmpty()) {
            var iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                // Only checks that every registered listener is non-null
                Objects.requireNonNull(listener)
            }
        }
    }

    fun updateSyncState(syncState: SyncState, syncMode: SyncMode) {
        // The pair is stored before listeners are notified, so a listener reading syncStatus
        // inside onSyncStateUpdated already sees the new value.
        syncStatus=Pair(syncState,syncMode)
        if (listeners.isNotEmpty()) {
            var iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.onSyncStateUpdated(syncState,syncMode)
            }
        }
    }


    fun notifyConnectionChange(isConnected: Boolean) {
        if (listeners.isNotEmpty()) {
            var iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                // Only checks that every registered listener is non-null
                Objects.requireNonNull(listener)
            }
        }
    }
}
