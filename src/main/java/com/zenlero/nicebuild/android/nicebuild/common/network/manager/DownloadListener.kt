/*
 * Adapts TransferListener's byte counts and events into percent, path and failure callbacks, so an
 * implementer supplies only the three abstract methods.
 */
package com.zenlero.nicebuild.android.nicebuild.common.network.manager

import app.progress.TransferListener

/**
 * Simpler DownloadManager listener: percent progress, the saved file's path once written, failure.
 */
interface DownloadListener : TransferListener {
    fun onProgress(progress: Int)
    fun onComplete(filePath: String?)
    fun onFail()

    override fun onStart() {}

    override fun onBytesUpdated(bytesDone: Long, bytesTotal: Long) {
        // Multiplies before dividing, in Long: 512 of 2048 bytes gives 25. A zero or negative
        // total sends no progress.
        if (bytesTotal > 0) onProgress((bytesDone * 100 / bytesTotal).toInt())
    }

    // The path arrives once the file is written; completion itself carries nothing more.
    override fun onPathReady(path: String) = onComplete(path)

    override fun onComplete() {}

    override fun onError(error: Throwable) = onFail()
}
