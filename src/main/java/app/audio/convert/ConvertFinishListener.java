/*
 * Last AudioStage of an MP3 conversion, tearing down the state that AudioProcessor and its task
 * built. The status argument is never read; whether the file is reported depends only on the
 * executor field.
 */
package app.audio.convert;

import com.zenlero.android.lame.LameUtils;
import com.zenlero.nicebuild.android.nicebuild.util.external.AutomaticGainControlUtils;
import com.zenlero.nicebuild.android.nicebuild.util.external.NoiseSuppressorUtils;

import app.audio.AudioRecordListener;
import stream.AudioStage;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Last stage of an MP3 conversion, released when the decoder is released. It closes the MP3 (LAME
 * writes the frames it still holds), frees the noise suppressor and gain control handles; when the
 * executor is still live (the input was read to its end, not cancelled or failed) it shuts the
 * executor down and reports the MP3 file.
 */
public final class ConvertFinishListener implements AudioStage {
    public final AudioRecordListener callback;
    public final AudioProcessor owner;
    public final File outFile;

    @Override
    public void release(int status) {
        // Closed first, so the frames LAME still buffers reach the file before it is reported.
        LameUtils.getInstance().close();
        AutomaticGainControlUtils gainControl = owner.gainControl;
        // Each handle is freed only while its utils object is set, and that field is then cleared.
        // A second release therefore frees nothing twice.
        if (gainControl != null) {
            gainControl.free(owner.agcInst);
            owner.gainControl = null;
        }
        NoiseSuppressorUtils noiseSuppressor = owner.noiseSuppressor;
        if (noiseSuppressor != null) {
            noiseSuppressor.nsxFree(owner.nsxInst);
            owner.noiseSuppressor = null;
        }
        ThreadPoolExecutor executor = owner.executor;
        // The executor doubles as the success marker: when a cancel already shut it down or
        // cleared it, the file is not reported. Clearing it here makes any later release report
        // nothing.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            owner.executor = null;
            // A null callback still gets the cleanup, just no report.
            if (callback != null) {
                callback.onFileReady(outFile);
            }
        }
    }

    public ConvertFinishListener(AudioRecordListener callback, AudioProcessor owner, File outFile) {
        this.callback = callback;
        this.owner = owner;
        this.outFile = outFile;
    }
}
