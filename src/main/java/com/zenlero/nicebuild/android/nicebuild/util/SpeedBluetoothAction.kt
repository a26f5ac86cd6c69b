/*
 * A periodic callback that takes the byte count the Bluetooth manager has gathered, resets it to
 * zero, and reports it to the listener divided by 1024.
 */
package com.zenlero.nicebuild.android.nicebuild.util

import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager
import java.util.Locale
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class SpeedBluetoothAction(val listener: (Double) -> Unit) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        var syncSize = SyncRecorderFilesManager.instance.bluetoothManager.syncSize
        // Resetting the counter makes each call report only the bytes gathered since the previous
        // call; the millis argument is not used.
        SyncRecorderFilesManager.instance.bluetoothManager.syncSize = 0.0
        Logger2.instance.d("蓝牙传输速度 syncSize $syncSize")
        val text = String.format(Locale.getDefault(), "蓝牙传输速度(KB/s)：%.2f", syncSize / 1024)
        Logger2.instance.d(text)
        // Example: 51200 bytes gathered gives 50.0.
        listener.invoke(syncSize / 1024)
    }
}
