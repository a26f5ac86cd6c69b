/*
 * Counts the bytes forwarded to the wrapped sink and reports running totals to the body's
 * listener.
 */
package app.progress2

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class ProgressSink(delegate: Sink, val body: ProgressRequestBody) : ForwardingSink(delegate) {

    var bytesWritten: Long = 0L
    var contentLength: Long = 0L

    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        // The length is fetched on the first write only
        if (contentLength == 0L) {
            contentLength = body.contentLength()
        }
        bytesWritten += byteCount
        // Done is true only when the totals match exactly: with 100 bytes, writes of 60 and 40
        // report false, then true.
        body.listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength, byteCount)
    }
}
