/*
 * Callback that receives cumulative upload progress, a completion flag and the latest chunk size.
 */
package app.progress2

fun interface ProgressListener {
    fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean, chunk: Long)
}
