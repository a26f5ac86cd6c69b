/*
 * Turns a file-delete response into a coroutine result: true only when status is 0, false for any
 * other status, and a null packet cancels the waiting coroutine.
 */
package app.audio

import callback.ParseCallback
import kotlinx.coroutines.CancellableContinuation
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import pen.ble.response.SyncRecFileDeleteResponse
import protocol.packet.BasePacket

class ResultCallbackWithHolder constructor(
    private val host: Sentinel,
    private val continuation: CancellableContinuation<Boolean>
) : ParseCallback {
    
    override fun onResult(packet: BasePacket<*>?) {
        val result = packet as SyncRecFileDeleteResponse?
        if (result != null) {
            // Logs the host value, the Sentinel object.
            Logger2.log("返回结果: $host")
            continuation.resumeWith(Result.success(result.status == 0))
        } else {
            continuation.cancel()
        }
    }
}
