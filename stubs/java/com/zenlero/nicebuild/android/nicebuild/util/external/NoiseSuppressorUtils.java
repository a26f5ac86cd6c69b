package com.zenlero.nicebuild.android.nicebuild.util.external;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stand-in for the app's JNI wrapper of the WebRTC fixed-point noise suppressor (nsx), whose native
 * library cannot be had. It hands out handles and passes the audio through unchanged: WebRTC's
 * noise suppression would outgrow all its callers, and no served package does it.
 */
public class NoiseSuppressorUtils {
    public static NoiseSuppressorUtils instance;

    private long nextHandle = 1;

    public NoiseSuppressorUtils() {
    }

    public NoiseSuppressorUtils(DefaultConstructorMarker marker) {
        this();
    }

    public synchronized long nsxCreate() {
        return nextHandle++;
    }

    public int nsxInit(long handle, int sampleRate) {
        return 0;
    }

    public int nsxSetPolicy(long handle, int mode) {
        return 0;
    }

    /** Copies the frame to out unchanged. */
    public int nsxProcess(long handle, short[] frame, int channels, short[] out) {
        // WebRTC's nsx filters 10 ms frames; this copies a frame of any length and ignores
        // channels.
        System.arraycopy(frame, 0, out, 0, Math.min(frame.length, out.length));
        return 0;
    }

    public int nsxFree(long handle) {
        return 0;
    }
}
