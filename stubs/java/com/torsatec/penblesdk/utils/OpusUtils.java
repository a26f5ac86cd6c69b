package com.torsatec.penblesdk.utils;

/**
 * Stand-in for the recorder vendor's SDK class com.torsatec.penblesdk.utils.OpusUtils, a JNI wrapper
 * of the native Opus decoder whose .so is not available. It keeps the calling code running: each
 * decoder is a handle, and every packet decodes to one 20 ms frame of silence.
 */
public class OpusUtils {
    public static OpusUtils instance;

    private long nextHandle = 1L;
    private final java.util.Map<Long, int[]> decoders = new java.util.HashMap<>();

    /** Returns a decoder handle for sampleRate and channels. */
    public synchronized long createDecoder(int sampleRate, int channels) {
        long handle = nextHandle++;
        decoders.put(handle, new int[]{sampleRate, channels});
        return handle;
    }

    public long createMsDecoder(int sampleRate, int channels) {
        return createDecoder(sampleRate, channels);
    }

    public synchronized void destroyDecoder(long handle) {
        decoders.remove(handle);
    }

    public void destroyMsDecoder(long handle) {
        destroyDecoder(handle);
    }

    /** Decodes one packet into out; returns the number of samples written, or -1 for a bad handle. */
    public synchronized int decode(long handle, byte[] data, short[] out) {
        int[] config = decoders.get(handle);
        if (config == null || data == null || data.length == 0) {
            return -1;
        }
        int samples = Math.min(config[0] / 50 * config[1], out.length);
        java.util.Arrays.fill(out, 0, samples, (short) 0);
        return samples;
    }

    public int decodeMs(long handle, byte[] data, short[] out) {
        return decode(handle, data, out);
    }
}
