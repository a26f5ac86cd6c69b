/*
 * Lambda that starts a Bluetooth sync of all recorder files, but only when files are waiting and
 * no sync is running or already started.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

internal val BluetoothSyncAllAction = {
    if (SyncRecorderFilesManager.getInstance().bluetoothManager.getSyncRecorderFiles()
            .isNotEmpty() && !SyncRecorderFilesManager.getInstance().bluetoothManager.syncing && !SyncRecorderFilesManager.getInstance().bluetoothManager.started
    ) {
        SyncRecorderFilesManager.getInstance().bluetoothManager.syncAllRecorderFiles()
    }
}
