package app.sync.model

/**
 * Common supertype of the recorder devices a RecorderDeviceModel holds (callers cast it to the
 * concrete device, CHRecorderDevice).
 */
interface DeviceBase {
    /** Identifies the device in scan lists. */
    val deviceId: String
}
