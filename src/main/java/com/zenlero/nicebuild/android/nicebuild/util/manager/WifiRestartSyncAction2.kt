/*
 * Lambda that, like WifiRestartSyncAction, restarts syncing on the shared Wi-Fi sync manager.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

internal val WifiRestartSyncAction2 = {
    SyncRecorderFilesManager.getInstance().wifiManager.restartSync()
}
