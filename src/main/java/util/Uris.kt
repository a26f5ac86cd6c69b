package util

import android.net.Uri

/** Whether the uri points into the app's assets (`file:///android_asset/...`). */
fun Uri.isAssetUri(): Boolean = scheme == "file" && pathSegments.firstOrNull() == "android_asset"
