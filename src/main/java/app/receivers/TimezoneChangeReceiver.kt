/*
 * On a time-zone-change broadcast, raises two static flags and asks the TntManager client to sync
 * the time zone for its current device id and state. Other actions are ignored.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * Listens for time zone changes and syncs the time zone to the recorder device.
 */
class TimezoneChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (Intent.ACTION_TIMEZONE_CHANGED == intent.action) {
            val logger = Logger2
            logger.debug("timezone changed")
            // Both flags are set before the sync call, so code reading them sees the change even
            // if that call throws.
            syncRequested = true
            timezoneDirty = true
            logger.debug("同步时区时间")
            RecorderManager.getInstance()
            val vendorGenre = VendorGenreModel.TORSATEC
            when (vendorGenre) {
                VendorGenreModel.TORSATEC -> {
                    val tntManager = TntManager.getInstance()
                    tntManager.client().syncTimeZone(tntManager.deviceId, tntManager.deviceState)
                }
                else -> {}
            }
        }
    }

    /**
     * Plain static fields with no volatile or locking; JvmField exposes them to Java as fields.
     */
    companion object {
        @JvmField
        var timezoneDirty: Boolean = false
        @JvmField
        var syncRequested = false
    }
}
