/*
 * Loads the connected device's recording file list into the model's bleFiles. It wraps the
 * callback-based BLE request in a suspending call, so callers can simply await it.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import app.audio.RecordingResultLogger
import app.audio.SessionListCallback
import kotlinx.coroutines.suspendCancellableCoroutine

class FetchDeviceRecorderFileTask(
    private val model: PlayAudioViewModel
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        // With no device connected, this returns at once and bleFiles keeps whatever value it had
        // before.
        if (!RecorderManager.instance.isConnected()) {
            return
        }
        // suspends until the callback hands back the device's file list
        model.bleFiles = suspendCancellableCoroutine { continuation ->
            TntManager.getInstance().bleAgent.setPenTime(0L, RecordingResultLogger, SessionListCallback(continuation))
        }
    }
}
