/*
 * Starts an Opus-to-MP3 conversion by handing one OpusToMp3Task to a fresh named executor. This
 * object is the state that the task and ConvertFinishListener share. ConvertFinishListener frees
 * whatever native handles it finds here and clears the executor once the conversion ends.
 */
package app.audio.convert;

import com.zenlero.nicebuild.android.nicebuild.util.ThreadUtil;
import com.zenlero.nicebuild.android.nicebuild.util.external.AutomaticGainControlUtils;
import com.zenlero.nicebuild.android.nicebuild.util.external.NoiseSuppressorUtils;

import app.audio.AudioRecordListener;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Converts a recording (raw Opus or Ogg Opus) to MP3 on its own single-thread executor. The
 * executor is also the cancel switch: shutting it down or clearing it stops the running
 * conversion. The noise suppressor and gain control are set up by the task when it denoises.
 */
public final class AudioProcessor {
    public ThreadPoolExecutor executor;
    public NoiseSuppressorUtils noiseSuppressor;
    public AutomaticGainControlUtils gainControl;
    /**
     * Native instance handles; each is meaningful only while its matching utils field is non-null.
     */
    public long nsxInst;
    public long agcInst;

    /**
     * Converts the whole of inPath to outPath; isOpus tells a raw Opus file from an Ogg one. The
     * listener gets the progress, then the finished file or an error state.
     */
    public void convert(String inPath, String outPath, int channelCount, boolean isOpus, AudioRecordListener listener) {
        // Each call overwrites executor, so only the latest conversion can be stopped through this
        // field.
        executor = ThreadUtil.INSTANCE.createNamedExecutor("Mp3Utils-convertOpusToMp3");
        // isOpus is inverted before it reaches the task, so Ogg input passes true.
        executor.execute(new OpusToMp3Task(outPath, !isOpus, channelCount, inPath, false, this, 0L, 0L, listener));
    }
}
