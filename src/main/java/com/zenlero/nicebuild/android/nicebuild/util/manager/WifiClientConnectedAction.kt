/*
 * Lambda that restarts the Wi-Fi recorder file sync through the shared sync manager.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

internal val WifiClientConnectedAction = {
    SyncRecorderFilesManager.getInstance().wifiManager.restartSync()
}
