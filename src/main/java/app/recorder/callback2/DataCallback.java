package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.util.DecibelUtils;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager;

import stream.AudioDataListener;

/**
 * Each constructor fixes type and target; onData casts target to TntManager.
 */
public final class DataCallback implements AudioDataListener {
    public final int type;
    public final long time;
    public final Object target;

    // Types 1 and 2 (built from datatransport's event store or a transport context, run by apply())
    // are library-internal cases of datatransport-runtime, and type 3 (built from the Remote Config
    // fetch handler, run by j()) of Firebase Remote Config: taken from the library jars.

    public DataCallback(TntManager tntManager, long time) {
        this.type = 0;
        this.target = tntManager;
        this.time = time;
    }

    @Override // stream.AudioDataListener
    public void onData(Object obj, long offset) {
        TntManager tntManager = (TntManager) this.target;
        long sessionTime = this.time;
        short[] samples = (short[]) obj;
        if (samples == null || samples.length == 0) {
            return;
        }
        tntManager.audioBuffer.put(samples);
        // A chunk is measured only once sampleRate samples are buffered. For example, with
        // sampleRate 16000, 10000 buffered plus 8000 new gives one 16000-sample chunk, and compact
        // keeps the other 2000.
        if (tntManager.audioBuffer.position() < tntManager.sampleRate) {
            return;
        }
        // A full chunk is buffered: take it out and measure its level
        tntManager.audioBuffer.flip();
        short[] chunk = new short[tntManager.sampleRate];
        tntManager.audioBuffer.get(chunk);
        tntManager.audioBuffer.compact();
        double computeDecibel = DecibelUtils.INSTANCE.computeDecibel(chunk);
        // The level is appended only when the path is non-empty and the check against this session
        // time passes. The clamped level is sent in either case.
        if (tntManager.audioFilePath.length() > 0 && tntManager.audioFilePath.contains(String.valueOf(sessionTime))) {
            DecibelUtils.INSTANCE.appendDecibel(tntManager.audioFilePath, computeDecibel);
        }
        double clampDecibel = DecibelUtils.INSTANCE.clampDecibel(computeDecibel);
        RecorderManager.getInstance().notifyVolume(clampDecibel);
    }
}
