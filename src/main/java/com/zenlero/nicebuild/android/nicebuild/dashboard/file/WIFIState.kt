/*
 * Three Wi-Fi states, with ordinals NOT_CONNECTED 0, CONNECTING 1, CONNECTED 2.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

enum class WIFIState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED
}
