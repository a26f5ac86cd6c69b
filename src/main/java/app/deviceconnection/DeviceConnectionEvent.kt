/*
 * User inputs for device connection: tapping a nearby device carries its model, while the retry,
 * cancel, back and connect requests carry no data.
 */
package app.deviceconnection

import app.sync.model.RecorderDeviceModel

sealed class DeviceConnectionEvent {

    data class DeviceConnectionClicked(val model: RecorderDeviceModel) : DeviceConnectionEvent()

    object RetryRequested : DeviceConnectionEvent()

    object ConnectionCancelled : DeviceConnectionEvent()

    object BackPressed : DeviceConnectionEvent()

    object ConnectRequested : DeviceConnectionEvent()
}
