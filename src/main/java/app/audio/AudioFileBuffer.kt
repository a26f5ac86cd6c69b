package app.audio

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.nio.ShortBuffer
import java.util.LinkedList
import java.util.concurrent.ThreadPoolExecutor

class AudioFileBuffer private constructor() {
    @JvmField
    var listener: BufferListener? = null
    private var recordFiles: CHRecordFiles? = null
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
