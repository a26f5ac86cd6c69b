/*
 * Resumes a waiting coroutine with the file list of a recording-sessions response after logging
 * its size and contents; a null packet cancels the coroutine instead.
 */
package app.audio

import callback.ParseCallback
import com.torsatec.penblesdk.entity.BleFile
import kotlinx.coroutines.CancellableContinuation
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import pen.ble.response.GetRecSessionsRsp
import protocol.packet.BasePacket

class SessionListCallback constructor(
    private val continuation: CancellableContinuation<List<BleFile>>
) : ParseCallback {
    
    override fun onResult(packet: BasePacket<*>?) {
        val sessions = packet as GetRecSessionsRsp?
        if (sessions != null) {
            Logger2.d("录音笔文件数量 " + sessions.fileList.size)
            Logger2.d("PenRec sessionId list " + sessions.fileList)
            // The list is passed on as received, so an empty list still resumes normally.
            continuation.resumeWith(Result.success(sessions.fileList))
        } else {
            continuation.cancel()
        }
    }
}
