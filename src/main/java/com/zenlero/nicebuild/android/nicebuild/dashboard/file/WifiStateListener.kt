package com.zenlero.nicebuild.android.nicebuild.dashboard.file

// Wi-Fi state changes are observed but need no handling here
internal val wifiStateListener: (WIFIState) -> Unit = {
}
