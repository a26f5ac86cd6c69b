package app.audio

import app.audio.pcm.OggPcmDecoder
import app.audio.pcm.OpusRawPcmDecoder
import app.audio.pcm.WavPcmDecoder
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import stream.AudioDataListener
import stream.AudioDecoder
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ShortBuffer
import java.util.LinkedList
import java.util.concurrent.ThreadPoolExecutor

class AudioFileBuffer private constructor() {
    @JvmField
    var listener: BufferListener? = null
    var recordFiles: CHRecordFiles? = null
    private var fileInput: FileInputStream? = null
    private var bufferedInput: BufferedInputStream? = null
    @JvmField
    var executor: ThreadPoolExecutor? = null
    @JvmField
    var buffering = false
    /**
     * 1,600,000 shorts come to 3,200,000 bytes, held for the life of the singleton.
     */
    @JvmField
    val buffer = ShortBuffer.allocate(1_600_000)
    @JvmField
    val samples = LinkedList<Double>()

    /**
     * shutdown() lets already submitted tasks finish and does not wait for them.
     */
    fun stopExecutor() {
        Logger2.d("AudioFileDBUtils", "stop")
        if (executor != null) {
            executor!!.shutdown()
        }
        executor = null
    }

    /**
     * The executor is stopped before the streams are closed, so its tasks stop receiving new work
     * before input goes away.
     */
    fun stopBuffering() {
        Logger2.d("AudioFileDBUtils", "stopBuffer")
        stopExecutor()
        bufferedInput?.close()
        bufferedInput = null
        fileInput?.close()
        fileInput = null
        // clear() resets position and limit only, and samples is left untouched.
        buffer.clear()
    }

    /**
     * Decodes recordFiles on the executor's thread; SyncCallback makes each second of it a decibel
     * value for the listener and, while buffering, for samples. Read to its end, the file leaves
     * samples in audioDbPath, comma-separated, and tells the listener; a shut-down executor stops
     * it first.
     */
    fun processFile() {
        val files = recordFiles!!
        buffer.clear()
        val decoder: AudioDecoder<ByteArray, ShortArray> = if (files.isScene4()) WavPcmDecoder(true)
            else if (files.isOggAudio) OggPcmDecoder(files.audioChannelCount) else OpusRawPcmDecoder(files.audioChannelCount)
        // SyncCallback takes its samples untyped, as one class for two callbacks.
        @Suppress("UNCHECKED_CAST")
        decoder.setShortOutput(SyncCallback(this, files.audioChannelCount) as AudioDataListener<ShortArray>)
        // offset is the byte position of each chunk in the file.
        var offset = 0L
        while (executor?.isShutdown == false) {
            val bs = ByteArray(files.getChannelCount() * 80)
            if (fileInput == null || bufferedInput == null) {
                val file = File(files.filePath)
                if (!file.exists()) break
                fileInput = FileInputStream(file)
                bufferedInput = BufferedInputStream(fileInput!!, bs.size)
            }
            val read = try { bufferedInput!!.read(bs) } catch (e: Exception) { -1 }
            if (read <= 0) break
            try {
                decoder.feed(bs.copyOf(read), offset)
            } catch (e: Exception) {
                Logger2.e("AudioFileDBUtils", e, "receiveVoiceData")
                break
            }
            offset += read
        }
        decoder.release(1)
        if (executor?.isShutdown == false) {
            if (buffering && samples.isNotEmpty()) {
                File(files.audioDbPath).apply { parentFile?.mkdirs() }.writeText(samples.joinToString(","))
            }
            listener?.onEnd()
        }
        finish()
    }

    /**
     * Closes the file that processFile read, so that the next run opens its own.
     */
    fun finish() {
        bufferedInput?.close()
        bufferedInput = null
        fileInput?.close()
        fileInput = null
    }

    companion object {
        private var instance: AudioFileBuffer? = null
        
        @JvmStatic
        fun getInstance(): AudioFileBuffer {
            // Double-checked creation of the single instance, because the constructor is private.
            if (instance == null) {
                synchronized(AudioFileBuffer::class.java) {
                    if (instance == null) {
                        instance = AudioFileBuffer()
                    }
                }
            }
            return instance!!
        }
    }

    interface BufferListener {
        fun onEnd()
        fun onProgress(progress: Double)
    }
}
