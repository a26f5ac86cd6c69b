/*
 * Callbacks for a transfer's lifecycle: start, byte updates, completion, failure and a ready path.
 */
package app.progress

interface TransferListener {
    fun onStart()
    fun onBytesUpdated(bytesDone: Long, bytesTotal: Long)
    fun onComplete()
    fun onError(error: Throwable)
    fun onPathReady(path: String)
}
