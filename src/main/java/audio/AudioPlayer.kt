package audio

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.util.external.AutomaticGainControlUtils
import com.zenlero.nicebuild.android.nicebuild.util.external.NoiseSuppressorUtils
import java.util.concurrent.ThreadPoolExecutor

class AudioPlayer(
    val recordFiles: CHRecordFiles,
    var callback: Callback? = null,
) {
    interface Callback{
        fun onProgress(recordFiles: CHRecordFiles,progress:Long)
        fun onFinished(recordFiles: CHRecordFiles)
    }
    private val tag = AudioPlayer::class.java.simpleName

    /**
     * These helpers pair with the handles below; AudioPlayTask frees and nulls both on a state
     * change.
     */
    var noiseSuppressor: NoiseSuppressorUtils?=null
    var gainControl: AutomaticGainControlUtils?=null
    /**
     * Null or shut down stops frame handling in AudioPlayTask.
     */
    var executor: ThreadPoolExecutor?=null
    var noiseSuppressorHandle: Long=0
    var gainControlHandle: Long=0
    var lastSeekPosition: Long = -1
    /**
     * -1 means no speed change is pending; a positive value is applied once by the next frame.
     */
    var pendingSpeed = -1f
    var lastTimestamp = 0L

}
