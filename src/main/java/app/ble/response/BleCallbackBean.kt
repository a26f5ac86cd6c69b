package app.ble.response

/**
 * Common supertype of the device replies and events the app hands to RecorderCallback.onEvent; each
 * CH*Rsp names its kind by bleConfirmType (the BLE command id).
 */
abstract class BleCallbackBean
