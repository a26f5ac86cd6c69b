/*
 * Wraps an OkHttp request body and reports each written chunk to a listener through a counting
 * sink.
 */
package app.progress2

import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

class ProgressRequestBody(
    private val delegate: RequestBody,
    val listener: ProgressListener
) : RequestBody() {

    private var bufferedSink: BufferedSink? = null

    override fun contentLength() = delegate.contentLength()

    override fun contentType() = delegate.contentType()

    override fun writeTo(sink: BufferedSink) {
        bufferedSink = ProgressSink(sink, this).buffer()
        delegate.writeTo(bufferedSink!!)
        // Flushing pushes the last buffered bytes through the counting sink so that they are
        // reported too.
        bufferedSink!!.flush()
    }
}
