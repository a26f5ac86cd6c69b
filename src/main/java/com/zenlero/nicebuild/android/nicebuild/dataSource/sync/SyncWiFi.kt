/*
 * Enumerates Wi-Fi power states, with IDLE plus on, off and both transitions.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.sync

enum class SyncWiFi {
    IDLE,
    TURNING_ON,
    ON,
    TURNING_OFF,
    OFF,
}
