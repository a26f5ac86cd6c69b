/*
 * Wraps a response body so reading it reports progress to the listener; length and type pass
 * through from the wrapped body.
 */
package download

import app.progress.ProgressListener
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

/** [ProgressResponseBody] wrapper for listening to a download progress. */
internal class ProgressResponseBody(
    val delegate: ResponseBody,
    val listener: ProgressListener?
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun source(): BufferedSource {
        // Caching the buffered source means repeated calls share one stream and one running byte
        // count.
        if (bufferedSource == null) {
            bufferedSource = ProgressSource(delegate.source(), this).buffer()
        }
        return bufferedSource!!
    }
}
