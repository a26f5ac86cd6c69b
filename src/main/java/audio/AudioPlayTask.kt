/*
 * Receives decoded PCM sample arrays and plays them through one SpeedAudioPlayer, which is created
 * on first data and kept in the shared Ref. Each call cuts the data into chunks of 320 samples per
 * channel. When both processors exist, it runs every 160-sample frame through noise suppression
 * and then gain control. The result goes to adjustChannels. All settings, processors and the
 * executor are read from the AudioPlayer passed in. release frees the processors and player and
 * reports onFinished.
 */
package audio

import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import stream.AudioDataListener
import stream.AudioStage
import kotlin.jvm.internal.Ref
import java.io.IOException

/**
 * Feeds audio frames to a [SpeedAudioPlayer], applying noise suppression and gain control when both are available,
 * and releases everything when the state changes.
 */
class AudioPlayTask(private val recorder: AudioPlayer, private val playerRef: Ref.ObjectRef<SpeedAudioPlayer?>) :
    AudioDataListener<ShortArray>, AudioStage {

    /**
     * For two channels the step and chunk size are 640 shorts, and the inner loop processes frames
     * at offsets 0, 160, 320 and 480. The inner i shadows the outer one.
     */
    override fun onData(data: ShortArray, timestamp: Long) {
        val wavData = data as ShortArray
        try {
            val executor = recorder.executor
            // Once playback has been stopped through the executor, incoming data is dropped and no
            // player is created.
            if(executor == null||executor.isShutdown) return
            if (playerRef.element == null) {
                // The track rate is 48000 for scene4 files and 16000 otherwise, matching what the
                // decoder produces for that kind of file.
                playerRef.element = SpeedAudioPlayer(
                    AppProvider.getAppContext(),
                    recorder.recordFiles.getChannelCount(),
                    if (recorder.recordFiles.isScene4()) 48000 else 16000
                )
                // run starts the AudioTrack and sets playing; until then writeSamples discards
                // everything.
                playerRef.element!!.run()
            }
            // A positive pendingSpeed is applied once and then reset to -1, so each request
            // reaches the player only once.
            if (recorder.pendingSpeed > 0) {
                playerRef.element!!.setPlaySpeed(recorder.pendingSpeed)
                recorder.pendingSpeed = -1f
            }
            // 320 samples per channel per chunk
            for(i in 0..wavData.size-1 step 320*recorder.recordFiles.getChannelCount()){
                val chunck = ShortArray(320 * recorder.recordFiles.getChannelCount())
                System.arraycopy(wavData, i, chunck, 0, 320 * recorder.recordFiles.getChannelCount())
                // Both processors are set only in AudioPlayer.play's isAudioNoNsAgc branch and
                // nulled in release, so most files take the plain path below.
                if (recorder.noiseSuppressor != null && recorder.gainControl != null) {
                    val noiseSuppressorSamples = ShortArray(320 * recorder.recordFiles.getChannelCount())
                    // Noise suppression and gain control work on 160-sample frames
                    val frame = ShortArray(160)
                    val nsFrame = ShortArray(160)
                    val agcFrame = ShortArray(160)
                    for (i in 0..chunck.size-1 step 160) {
                        System.arraycopy(chunck, i, frame, 0, 160)

                        recorder.noiseSuppressor!!.nsxProcess(recorder.noiseSuppressorHandle, frame,recorder.recordFiles.getChannelCount(), nsFrame)
                        recorder.gainControl!!.process(
                            recorder.gainControlHandle,
                            nsFrame,
                            recorder.recordFiles.getChannelCount(),
                            160,
                            agcFrame,
                            0,
                            0,
                            0,
                            false
                        )
                        // Each processed frame goes back at the same offset, so the output keeps
                        // the chunk's sample layout.
                        System.arraycopy(agcFrame, 0, noiseSuppressorSamples, i, 160)
                    }

                    playerRef.element!!.adjustChannels(noiseSuppressorSamples)
                } else {
                    playerRef.element!!.adjustChannels(chunck)
                }
            }

        } catch (ioException: IOException) {
            ioException.printStackTrace()
            // Clearing the executor ends both this method's work and the read loop in
            // AudioPlayer.play.
            recorder.executor?.shutdown()
            recorder.executor = null
        }
    }

    /**
     * The state value is not read. The player is stopped only if it is playing, but the Ref is
     * cleared and onFinished fires in every case.
     */
    override fun release(state: Int) {
        recorder.gainControl?.free(recorder.gainControlHandle)
        recorder.gainControl = null
        recorder.noiseSuppressor?.nsxFree(recorder.noiseSuppressorHandle)
        recorder.noiseSuppressor = null
        if (playerRef.element != null && playerRef.element!!.playing && playerRef.element!!.playing) {
            playerRef.element!!.playing = false
            playerRef.element!!.audioTrack.stop()
            playerRef.element!!.audioTrack.release()
            if (playerRef.element!!.soundTouch!=null) {
                // The native SoundTouch instance is deleted and its bridge zeroed before the
                // object is dropped.
                playerRef.element!!.soundTouch!!.nativeBridge.let { playerRef.element!!.soundTouch!!.deleteInstance(it) }
                playerRef.element!!.soundTouch!!.nativeBridge = 0
            }
            playerRef.element!!.soundTouch=null
        }
        playerRef.element = null
        recorder.callback?.onFinished(recorder.recordFiles)
    }

}
