/*
 * Lambda that tells the shared Wi-Fi sync manager to restart syncing.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

internal val WifiRestartSyncAction = {
    SyncRecorderFilesManager.getInstance().wifiManager.restartSync()
}
