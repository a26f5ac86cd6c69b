package app.audio

import com.zenlero.nicebuild.android.nicebuild.util.SpeedDownloadAction
import com.zenlero.nicebuild.android.nicebuild.util.SpeedUploadAction

/**
 * The cloud transfers' speed meter: once a second it reports the download or upload speed.
 */
class EmptyStateHolder : IntervalTimer() {
    fun speedDownload(listener: (Double) -> Unit) = startInterval(1, false, SpeedDownloadAction(listener))

    fun speedUpload(listener: (Double) -> Unit) = startInterval(1, false, SpeedUploadAction(listener))

    /** Stops the meter. */
    fun reset() {
        dispose()
    }
}
