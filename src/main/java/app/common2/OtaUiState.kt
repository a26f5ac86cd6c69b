/*
 * Four OTA UI states, each a singleton object with no payload.
 */
package app.common2

sealed class OtaUiState {
    object Idle : OtaUiState()
    object Downloading : OtaUiState()
    object Installing : OtaUiState()
    object Failed : OtaUiState()
}
