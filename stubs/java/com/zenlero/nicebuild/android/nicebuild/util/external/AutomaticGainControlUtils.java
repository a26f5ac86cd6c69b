package com.zenlero.nicebuild.android.nicebuild.util.external;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stand-in for the app's JNI wrapper of the WebRTC automatic gain control (agc), whose native
 * library cannot be had. It hands out handles and passes the audio through unchanged: WebRTC's
 * gain control would outgrow all its callers, and no served package does it.
 */
public class AutomaticGainControlUtils {
    public static AutomaticGainControlUtils instance;

    private long nextHandle = 1;

    public AutomaticGainControlUtils() {
    }

    public AutomaticGainControlUtils(DefaultConstructorMarker marker) {
        this();
    }

    /** Gain settings handed to setConfig. */
    public class AgcConfig {
        public final short targetLevelDbfs;
        public final short compressionGaindB;
        public final boolean limiterEnable;

        public AgcConfig(short targetLevelDbfs, short compressionGaindB, boolean limiterEnable) {
            this.targetLevelDbfs = targetLevelDbfs;
            this.compressionGaindB = compressionGaindB;
            this.limiterEnable = limiterEnable;
        }
    }

    public synchronized long create() {
        return nextHandle++;
    }

    public int init(long handle, int minLevel, int maxLevel, int agcMode, int sampleRate) {
        return 0;
    }

    public int setConfig(long handle, AgcConfig config) {
        return 0;
    }

    /** Copies samples from in to out unchanged. */
    public int process(long handle, short[] in, int channels, int samples, short[] out, int inMicLevel,
                       int outMicLevel, int echo, boolean saturationWarning) {
        // WebRTC's gain control reads the input mic level and echo flag and reports a new level
        // and saturation; this copy ignores them and all settings.
        System.arraycopy(in, 0, out, 0, Math.min(Math.min(in.length, out.length), samples * Math.max(channels, 1)));
        return 0;
    }

    public int free(long handle) {
        return 0;
    }
}
