package com.zenlero.android.soundtouch;

/**
 * Stand-in for the recorder vendor's SoundTouch JNI wrapper (tempo change without pitch change),
 * whose native library is not published. It keeps the wrapper's handle-based calls and passes
 * the samples through unchanged, so playback above 1x goes on at normal tempo.
 */
public class SoundTouch {
    private static long nextHandle = 1;

    public long nativeBridge;

    public SoundTouch() {
        synchronized (SoundTouch.class) {
            nativeBridge = nextHandle++;
        }
    }

    public void setSampleRate(long handle, int sampleRate) {
    }

    public void setChannels(long handle, int channels) {
    }

    public void setPitchSemiTones(long handle, float pitch) {
    }

    public void setTempo(long handle, float tempo) {
    }

    /** Copies input to output and returns the number of samples written. */
    public int encodeData(long handle, float[] input, float[] output) {
        int count = Math.min(input.length, output.length);
        System.arraycopy(input, 0, output, 0, count);
        return count;
    }

    public void deleteInstance(long handle) {
    }
}
