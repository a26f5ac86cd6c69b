/*
 * Wraps a streaming stereo 16-bit AudioTrack at the given sample rate. adjustChannels turns mono
 * or four-channel input into stereo, and writeSamples writes it. Above 1x, samples pass through a
 * SoundTouch tempo stage whose float output is converted back to shorts; at 1x or below, the
 * track's own playback speed is used. run must be called first, since writes are dropped while
 * playing is false. AudioPlayTask.release stops and frees the track and SoundTouch.
 */
package audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.zenlero.android.soundtouch.SoundTouch
import timber.log.Timber

class SpeedAudioPlayer(context: Context, val channelCount: Int, val sampleRate: Int) : Runnable {
    val audioTrack: AudioTrack
    val minBufferSize: Int
    private var playSpeed = 1f
    var playing = false
    var soundTouch: SoundTouch? = null
    /**
     * With 1.5 the track stays at 1.0 and SoundTouch gets tempo 1.5. With 0.75 the track itself
     * plays at 0.75.
     */
    fun setPlaySpeed(speed: Float) {
        Timber.d("setPlaySpeed:" + speed)
        playSpeed = speed
        val playbackParams = audioTrack.playbackParams
        if (speed > 1.0f) {
            playbackParams.setSpeed(1.0f)
        } else {
            playbackParams.setSpeed(speed)
        }
        audioTrack.playbackParams = playbackParams
    }

    /**
     * Channel counts other than 1, 2 and 4 write nothing.
     */
    fun adjustChannels(noiseSuppressorSamples: ShortArray) {
        when (channelCount) {
            1 -> {
                // Each mono sample fills both sides, so [a, b] becomes [a, a, b, b].
                val twoChannelData = ShortArray(noiseSuppressorSamples.size * 2)
                for (i in noiseSuppressorSamples.indices) {
                    twoChannelData[i * 2] = noiseSuppressorSamples[i]
                    twoChannelData[i * 2 + 1] = noiseSuppressorSamples[i]
                }
                writeSamples(twoChannelData)
            }

            2 -> {
                writeSamples(noiseSuppressorSamples)
            }

            4 -> {
                //需要左右两两取平均
                val twoChannelData = ShortArray(noiseSuppressorSamples.size / 2)
                var i = 0
                while (i < noiseSuppressorSamples.size) {
                    // The sum is done in Int, so 30000 + 30000 gives 60000 and then 30000 without
                    // wrapping. Input [a, b, c, d] becomes [(a+b)/2, (c+d)/2].
                    twoChannelData[i / 2] =
                        ((noiseSuppressorSamples[i] + noiseSuppressorSamples[i + 1]) / 2).toShort()
                    i += 2
                }
                writeSamples(twoChannelData)
            }
        }
    }

    fun writeSamples(data: ShortArray) {
        if (playing) {
            if (playSpeed > 1f) {
                // SoundTouch is created on the first fast write and set for stereo at the track's
                // rate, with pitch raised one semitone.
                if (soundTouch == null) {
                    //创建并配置
                    soundTouch = SoundTouch()
                    soundTouch!!.setSampleRate(soundTouch!!.nativeBridge, sampleRate)
                    soundTouch!!.setChannels(soundTouch!!.nativeBridge, 2)
                    soundTouch!!.setPitchSemiTones(soundTouch!!.nativeBridge, 1f)
                }
                val len = data.size
                val doubleData = FloatArray(len)
                for (i in 0 until len) {
                    doubleData[i] = data[i].toFloat()
                }
                soundTouch!!.setTempo(soundTouch!!.nativeBridge, playSpeed)
                // The output buffer is 100 times the input; only the first c converted samples are
                // written.
                val buff = FloatArray(len * 100)
                val c = soundTouch!!.encodeData(soundTouch!!.nativeBridge, doubleData, buff)
                if (c > 0) {
                    val s = ShortArray(buff.size)
                    for (i in buff.indices) {
                        s[i] = buff[i].toInt().toShort()
                    }
                    audioTrack.write(s, 0, c)
                }

            } else {
                // At 1x or below, samples go out unchanged and the track's playback params set the
                // speed.
                audioTrack.write(data, 0, data.size)
            }
        }
    }

    override fun run() {
        audioTrack.play()
        playing = true
        Timber.d("minBufferSize: $minBufferSize")
    }

    init {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val channelConfig = AudioFormat.CHANNEL_OUT_STEREO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        // The minimum buffer for stereo 16-bit at this rate also serves as the track's buffer
        // size.
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        val audioAttributes: AudioAttributes
        val audioFormatBuilder: AudioFormat
        val sessionId = audioManager.generateAudioSessionId()
        audioAttributes =
            AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
        audioFormatBuilder = AudioFormat.Builder().setEncoding(audioFormat).setSampleRate(sampleRate)
            .setChannelMask(channelConfig).build()
        audioTrack = AudioTrack(
            audioAttributes, audioFormatBuilder, minBufferSize, AudioTrack.MODE_STREAM, sessionId
        )
        playSpeed = 1f
    }
}
