/*
 * Resumes a waiting coroutine with a parsed resume-recording response, or cancels it when no
 * packet arrives.
 */
package app.audio

import callback.ParseCallback
import kotlinx.coroutines.CancellableContinuation
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import pen.ble.response.RecordResumeRsp
import protocol.packet.BasePacket

class RecoverResultCallback constructor(
    private val continuation: CancellableContinuation<RecordResumeRsp>
) : ParseCallback {
    
    override fun onResult(packet: BasePacket<*>?) {
        // A non-null packet of another type throws ClassCastException here, leaving the
        // continuation untouched.
        val response = packet as RecordResumeRsp?
        if (response != null) {
            Logger2.d("恢复录音结果 $response")
            continuation.resumeWith(Result.success(response))
        } else {
            continuation.cancel()
        }
    }
}
