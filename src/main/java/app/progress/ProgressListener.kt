/*
 * Callback for transfer progress as bytes done out of a total, plus a finished flag.
 */
package app.progress

interface ProgressListener {
    fun onProgress(bytesDone: Long, bytesTotal: Long, finished: Boolean)
}
