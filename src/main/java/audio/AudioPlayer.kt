/*
 * Holds the state of one recording's playback: the optional processors and their native handles,
 * the executor whose shutdown stops playback, a pending seek offset and speed that callers set,
 * and the byte count read so far. play picks a decoder by file kind and wires it to an
 * AudioPlayTask. It then reads the file in small blocks on the calling thread, feeds the decoder
 * and reports progress. The executor must be set and not shut down before play is called, or the
 * loop exits at once.
 */
package audio

import android.os.Process
import app.audio.pcm.OggPcmDecoder
import app.audio.pcm.OpusRawPcmDecoder
import app.audio.pcm.WavPcmDecoder
import com.torsatec.penblesdk.entity.BleFile
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.util.external.AutomaticGainControlUtils
import com.zenlero.nicebuild.android.nicebuild.util.external.NoiseSuppressorUtils
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import kotlin.jvm.internal.Ref
import stream.AudioDecoder
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ThreadPoolExecutor

class AudioPlayer(
    val recordFiles: CHRecordFiles,
    var callback: Callback? = null,
) {
    /**
     * onProgress follows each block fed unless a seek is pending; onFinished comes from
     * AudioPlayTask.release.
     */
    interface Callback{
        fun onProgress(recordFiles: CHRecordFiles,progress:Long)
        fun onFinished(recordFiles: CHRecordFiles)
    }
    val tag = AudioPlayer::class.java.simpleName

    var noiseSuppressor: NoiseSuppressorUtils?=null
    var gainControl: AutomaticGainControlUtils?=null
    var executor: ThreadPoolExecutor?=null
    var noiseSuppressorHandle: Long=0
    var gainControlHandle: Long=0
    /**
     * -1 means no seek is pending; any value of 0 or more is a byte offset applied before the next
     * read.
     */
    var lastSeekPosition: Long = -1
    /**
     * Values of 0 or below mean no change. AudioPlayTask applies a positive value on its next
     * onData and resets it.
     */
    var pendingSpeed = -1f
    var lastTimestamp = 0L

    /**
     * Decodes the file on the calling thread and plays it through AudioPlayTask, from
     * lastSeekPosition when one is pending, until the file ends or executor is shut down.
     * lastTimestamp counts the bytes read, which BleFile.c turns into the played time.
     */
    fun play() {
        // Decoding and AudioTrack writes both run on this thread, so it is given urgent-audio
        // priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
        val file = File(recordFiles.filePath)
        if (!file.exists()) return
        // Scene4 files are WAV; the rest are Ogg or raw Opus depending on isOggAudio, both decoded
        // per channel count.
        val decoder: AudioDecoder<ByteArray, ShortArray> = if (recordFiles.isScene4()) WavPcmDecoder(false) else {
            if (recordFiles.isOggAudio) OggPcmDecoder(recordFiles.getChannelCount()) else OpusRawPcmDecoder(recordFiles.getChannelCount())
        }
        val task = AudioPlayTask(this, Ref.ObjectRef<SpeedAudioPlayer?>())
        decoder.setShortOutput(task)
        decoder.setNext(task)
        // Blocks are 80 bytes per channel, for example 160 bytes for a two-channel file.
        val bs = ByteArray(recordFiles.getChannelCount() * 80)
        // The processor singletons are created once under double-checked locking, but each play
        // creates and initialises new handles at 16000.
        if (recordFiles.isAudioNoNsAgc) {
            if (NoiseSuppressorUtils.instance == null) {
                synchronized(NoiseSuppressorUtils::class.java) {
                    if (NoiseSuppressorUtils.instance == null) NoiseSuppressorUtils.instance = NoiseSuppressorUtils()
                }
            }
            noiseSuppressor = NoiseSuppressorUtils.instance!!
            noiseSuppressorHandle = noiseSuppressor!!.nsxCreate()
            noiseSuppressor!!.nsxInit(noiseSuppressorHandle, 16000)
            noiseSuppressor!!.nsxSetPolicy(noiseSuppressorHandle, 2)
            if (AutomaticGainControlUtils.instance == null) {
                synchronized(AutomaticGainControlUtils::class.java) {
                    if (AutomaticGainControlUtils.instance == null) AutomaticGainControlUtils.instance = AutomaticGainControlUtils()
                }
            }
            gainControl = AutomaticGainControlUtils.instance!!
            gainControlHandle = gainControl!!.create()
            gainControl!!.init(gainControlHandle, 0, 255, 3, 16000)
            gainControl!!.setConfig(gainControlHandle, gainControl!!.AgcConfig(3.toShort(), 20.toShort(), true))
        }
        lastTimestamp = 0L
        RandomAccessFile(file, "r").use { raf ->
            while (true) {
                val executor = executor
                // The executor may be shut down by a caller or by AudioPlayTask after an
                // IOException; either way the loop ends here.
                if (executor == null || executor.isShutdown) break
                // A pending seek is applied before the next read, then cleared.
                if (lastSeekPosition >= 0L) {
                    raf.seek(lastSeekPosition)
                    lastTimestamp = lastSeekPosition
                    lastSeekPosition = -1L
                }
                val read = raf.read(bs)
                // At end of file the decoder is flushed so buffered output is delivered before
                // exiting.
                if (read <= 0) {
                    decoder.flush()
                    break
                }
                try {
                    // A short final read is copied to its length, so with 100 of 160 bytes read
                    // only those 100 are fed.
                    decoder.feed(if (read == bs.size) bs else bs.copyOf(read), lastTimestamp)
                } catch (e: Exception) {
                    Logger2.e(tag, e, "receiveVoiceData")
                    break
                }
                lastTimestamp += read.toLong()
                // Progress is skipped when a seek was requested during feed, so the old position
                // is not reported after it.
                if (lastSeekPosition < 0L) {
                    callback?.onProgress(recordFiles, BleFile.c(lastTimestamp, recordFiles.getChannelCount(), recordFiles.isOggAudio, recordFiles.isScene4()))
                }
            }
        }
        Thread.sleep(160L)
        // Release follows a 160 ms pause after the loop ends.
        decoder.release(1)
    }
}
