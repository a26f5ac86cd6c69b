/*
 * Starts the Wi-Fi network picker from the host activity with an implicit PICK_WIFI_NETWORK
 * intent.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import android.content.Intent

internal fun FileFragment.openWifiPicker() {
    val activity = requireActivity()
    val intent = Intent()
    intent.action = "android.net.wifi.PICK_WIFI_NETWORK"
    activity.startActivity(intent)
}
