/*
 * Three Wi-Fi connection values, with ordinals NONE 0, INITIATED 1, CONNECTING 2.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

enum class WifiConnectionStatus {
    NONE,
    INITIATED,
    CONNECTING
}
