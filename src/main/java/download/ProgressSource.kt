/*
 * Counts bytes read through the wrapped source and reports the running total and the content
 * length after each read.
 */
package download

import okio.Buffer
import okio.ForwardingSource
import okio.Source

internal class ProgressSource(
    delegate: Source,
    private val body: ProgressResponseBody
) : ForwardingSource(delegate) {

    private var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)
        // A -1 end-of-stream result adds nothing to the total but sets the done flag.
        this.bytesRead += if (bytesRead != -1L) bytesRead else 0L
        body.listener?.onProgress(this.bytesRead, body.delegate.contentLength(), bytesRead == -1L)
        return bytesRead
    }
}
