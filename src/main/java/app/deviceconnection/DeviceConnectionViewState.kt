/*
 * Immutable screen state: a loading flag, false by default, and the nearby device list, empty by
 * default.
 */
package app.deviceconnection

import app.sync.model.RecorderDeviceModel

data class DeviceConnectionViewState(val isLoading: Boolean = false, val nearbyDeviceList: List<RecorderDeviceModel> = ArrayList())
