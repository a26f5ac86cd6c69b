/*
 * Each time the object is invoked, it disconnects the recorder device reached through the
 * SyncRecorderFilesManager singleton's bluetoothManager.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager

object DisconnectBluetoothAction :
    () -> Unit {

    override fun invoke() {
        SyncRecorderFilesManager.getInstance().bluetoothManager.getRecorderDevice().disconnect()
    }
}
