package app.deviceconnection

import app.sync.model.RecorderDeviceModel

/**
 * The defaults give an idle screen with no devices listed.
 */
data class DeviceConnectionViewState(val loading: Boolean = false, val nearbyDeviceList: List<RecorderDeviceModel> = ArrayList())
