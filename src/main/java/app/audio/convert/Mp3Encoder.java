/*
 * Takes buffers of 16-bit PCM samples, optionally cleans them with noise suppression and automatic
 * gain control in 160-sample frames, and passes them to the shared LAME encoder instance. Each
 * call reads its executor, suppressor and gain-control handles from the owning AudioProcessor, so
 * the owner must set these before buffers arrive. Buffers are encoded only while the owner's
 * executor is non-null and not shut down. A negative encoder result is reported to the listener,
 * and the executor is shut down and cleared, so every later call does nothing.
 */
package app.audio.convert;

import com.zenlero.android.lame.LameUtils;
import com.zenlero.nicebuild.android.nicebuild.util.external.AutomaticGainControlUtils;
import com.zenlero.nicebuild.android.nicebuild.util.external.NoiseSuppressorUtils;

import app.audio.AudioChannelSplitter;
import app.audio.AudioRecordListener;
import stream.AudioDataListener;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import kotlin.internal.ProgressionUtilKt;

import java.util.concurrent.ThreadPoolExecutor;

public final class Mp3Encoder implements AudioDataListener {
    /**
     * Supplies the executor, the suppressor and gain-control objects and their instance handles
     * that each call reads.
     */
    public final AudioProcessor owner;
    public final boolean noiseReduction;
    public final int channelCount;
    public final AudioRecordListener callback;

    @Override
    public final void onData(Object buffer, long position) {
        int encoded;
        AudioProcessor this$0 = owner;
        boolean reduceNoise = noiseReduction;
        int channels = channelCount;
        AudioRecordListener listener = callback;
        // The buffer must be a short[]; any other type throws ClassCastException.
        short[] data = (short[]) buffer;
        ThreadPoolExecutor threadPoolExecutor = this$0.executor;
        if (threadPoolExecutor != null) {
            if (!threadPoolExecutor.isShutdown()) {
                // If noise reduction is requested but the owner has no suppressor, the raw samples
                // are encoded instead.
                if (reduceNoise && this$0.noiseSuppressor != null) {
                    int length = data.length;
                    short[] processed = new short[length];
                    int lastIndex = data.length - 1;
                    int frameSize = 160;
                    // Noise suppression and gain control run on 160-sample frames
                    int lastFrameStart = ProgressionUtilKt.getProgressionLastElement(0, lastIndex, 160);
                    // lastFrameStart is the largest multiple of 160 not above lastIndex. For 400
                    // samples, lastIndex is 399 and frames start at 0, 160 and 320. An empty
                    // buffer gives a negative value, so the loop is skipped.
                    if (lastFrameStart >= 0) {
                        int offset = 0;
                        while (true) {
                            short[] frame = new short[frameSize];
                            // The final frame may be partial. With 400 samples it copies 80
                            // samples at offset 320, and the rest of the frame stays zero-padded.
                            int count = Math.min(frameSize, length - offset);
                            System.arraycopy(data, offset, frame, 0, count);
                            short[] denoised = new short[frameSize];
                            NoiseSuppressorUtils noiseSuppressorUtils = this$0.noiseSuppressor;
                            noiseSuppressorUtils.nsxProcess(this$0.nsxInst, frame, channels, denoised);
                            AutomaticGainControlUtils automaticGainControlUtils = this$0.gainControl;
                            // Gain control is optional; without it the denoised frame is used
                            // directly.
                            if (automaticGainControlUtils != null) {
                                short[] gained = new short[frameSize];
                                automaticGainControlUtils.process(this$0.agcInst, denoised, channels, 160, gained, 0, 0, 0, false);
                                // Only count samples are copied back, so the zero padding is
                                // dropped and processed keeps the input length.
                                System.arraycopy(gained, 0, processed, offset, count);
                            } else {
                                System.arraycopy(denoised, 0, processed, offset, count);
                            }
                            if (offset == lastFrameStart) {
                                break;
                            }
                            offset += 160;
                            frameSize = 160;
                        }
                    }
                    // For mono input the same array is passed as both left and right channel, with
                    // one sample per frame.
                    if (channels == 1) {
                        LameUtils lameUtils = LameUtils.instance;
                        encoded = LameUtils.getInstance().encode(processed, processed, length);
                    } else {
                        LameUtils lameUtils2 = LameUtils.instance;
                        LameUtils encoder = LameUtils.getInstance();
                        AudioChannelSplitter.Companion audioChannelSplitter = AudioChannelSplitter.Companion;
                        // Stereo input is treated as interleaved, so each channel gets length / 2
                        // samples. For example, 320 samples give 160 per channel.
                        encoded = encoder.encode(AudioChannelSplitter.extractLeftChannel(processed), AudioChannelSplitter.extractRightChannel(processed), length / 2);
                    }
                } else if (channels == 1) {
                    LameUtils lameUtils3 = LameUtils.instance;
                    LameUtils encoder = LameUtils.getInstance();
                    encoded = encoder.encode(data, data, data.length);
                } else {
                    LameUtils lameUtils4 = LameUtils.instance;
                    LameUtils encoder = LameUtils.getInstance();
                    AudioChannelSplitter.Companion audioChannelSplitter2 = AudioChannelSplitter.Companion;
                    encoded = encoder.encode(AudioChannelSplitter.extractLeftChannel(data), AudioChannelSplitter.extractRightChannel(data), data.length / 2);
                }
                if (encoded < 0) {
                    // Encoder error: report it and stop accepting further buffers
                    Logger2 logger2 = Logger2.logger;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("mp3 encode position:");
                    sb2.append(position);
                    sb2.append(" result:");
                    sb2.append(encoded);
                    logger2.log(sb2.toString());
                    // The listener is optional and receives the raw negative encoder code.
                    if (listener != null) {
                        listener.onStateChanged(encoded);
                    }
                    ThreadPoolExecutor threadPoolExecutor2 = this$0.executor;
                    if (threadPoolExecutor2 != null) {
                        threadPoolExecutor2.shutdown();
                    }
                    // Clearing the executor makes the null check at the top reject every later
                    // buffer, even after the owner's reference is read again.
                    this$0.executor = null;
                    return;
                }
                // On success, the count returned by the encoder is logged alongside the caller's
                // position.
                Logger2 logger3 = Logger2.logger;
                StringBuilder sb3 = new StringBuilder();
                sb3.append("writePosition=");
                sb3.append(position);
                sb3.append(" mp3 count:");
                sb3.append(encoded);
                logger3.log(sb3.toString());
            }
        }
    }

    /**
     * Stores the owning processor, whether noise reduction is requested, the channel count (1
     * means mono, any other value means interleaved stereo) and an optional state listener.
     */
    public Mp3Encoder(AudioProcessor audioProcessor, boolean noiseReduction, int channelCount, AudioRecordListener callback) {
        this.owner = audioProcessor;
        this.noiseReduction = noiseReduction;
        this.channelCount = channelCount;
        this.callback = callback;
    }
}
