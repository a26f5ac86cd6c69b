/*
 * Receives a recording's finished file, state codes and progress values.
 */
package app.audio

import java.io.File

interface AudioRecordListener {
    fun onFileReady(wavFile: File)

    fun onStateChanged(state: Int)

    fun onProgress(progress: Double)
}
