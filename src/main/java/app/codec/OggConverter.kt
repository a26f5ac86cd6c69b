/*
 * Wraps raw Opus frames in Ogg off the caller's thread. Each convert call reads the whole input
 * into memory, writes it out as fixed-size packets through OggUtils and reports progress after
 * every packet. Cancellation works through a generation counter: each job remembers the count at
 * submission and stops once the count has changed.
 */
package app.codec

import app.audio.AudioRecordListener
import com.torsatec.penblesdk.utils.OggUtils
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Wraps the recorder's raw Opus recordings (constant 80-byte frames per channel, 20 ms each at
 * 16 kHz) in an Ogg container for upload, on a pool of the given number of threads.
 */
class OggConverter(threads: Int) {
    private val executor = Executors.newFixedThreadPool(threads)

    /**
     * Generation counter: cancel bumps it, and each job compares it with the value read when
     * convert was called.
     */
    private val cancels = AtomicInteger()

    /**
     * Converts input to output; the listener gets the progress, then the finished file, or a state
     * change of -1 when the conversion fails or is cancelled.
     */
    fun convert(input: String, output: String, channels: Int, listener: AudioRecordListener) {
        // Read on the caller's thread before submission. A cancel issued after convert returns
        // therefore stops this job even if it has not started yet, and it stops every job queued
        // before it too.
        val started = cancels.get()
        executor.execute {
            val ogg = OggUtils()
            try {
                val data = File(input).readBytes()
                // Example: 2 channels give 160-byte packets.
                val frame = 80 * channels
                // A non-zero init result throws IllegalStateException, which the catch below turns
                // into a state change of -1.
                check(ogg.init(output, 16000, channels, 320) == 0) { "cannot write $output" }
                var offset = 0
                // Only whole packets are written. With 160-byte packets, 500 bytes of input give 3
                // packets and the last 20 bytes are dropped. Empty input writes nothing and still
                // reports the file.
                while (offset + frame <= data.size) {
                    if (cancels.get() != started) {
                        ogg.destroy()
                        File(output).delete()
                        listener.onStateChanged(-1)
                        return@execute
                    }
                    ogg.putPkg(data.copyOfRange(offset, offset + frame), frame)
                    offset += frame
                    // Percentage of bytes consumed: after the first of three 160-byte packets in
                    // 480 bytes it is 33.3. It reaches 100 only when the size is a multiple of the
                    // packet size.
                    listener.onProgress(offset * 100.0 / data.size)
                }
                ogg.destroy()
                listener.onFileReady(File(output))
            } catch (e: Exception) {
                ogg.destroy()
                listener.onStateChanged(-1)
            }
        }
    }

    /** Stops a conversion in progress; its listener gets a state change of -1. */
    fun cancel() {
        cancels.incrementAndGet()
    }
}
