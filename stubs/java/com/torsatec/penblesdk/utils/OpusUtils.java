package com.torsatec.penblesdk.utils;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;
import io.github.jaredmdobson.concentus.OpusMSDecoder;

/**
 * Stand-in for the recorder vendor's SDK class com.torsatec.penblesdk.utils.OpusUtils, a JNI wrapper
 * of the native Opus decoder whose .so is not available. It hands on to Concentus, Opus in Java: each
 * decoder is a handle, and each packet decodes to its real samples. Above two channels the packets
 * are multistream, one mono stream a channel (the layout OggUtils writes in its header).
 */
public class OpusUtils {
    public static OpusUtils instance;

    private long nextHandle = 1L;
    private final java.util.Map<Long, Object> decoders = new java.util.HashMap<>();
    private final java.util.Map<Long, Integer> channelCounts = new java.util.HashMap<>();

    /** Returns a decoder handle for sampleRate and channels, or -1 if Opus refuses them. */
    public synchronized long createDecoder(int sampleRate, int channels) {
        try {
            return add(new OpusDecoder(sampleRate, channels), channels);
        } catch (OpusException e) {
            return -1L;
        }
    }

    public synchronized long createMsDecoder(int sampleRate, int channels) {
        short[] mapping = new short[channels];
        for (int i = 0; i < channels; i++) {
            mapping[i] = (short) i;
        }
        try {
            return add(OpusMSDecoder.create(sampleRate, channels, channels, 0, mapping), channels);
        } catch (OpusException e) {
            return -1L;
        }
    }

    private long add(Object decoder, int channels) {
        long handle = nextHandle++;
        decoders.put(handle, decoder);
        channelCounts.put(handle, channels);
        return handle;
    }

    public synchronized void destroyDecoder(long handle) {
        decoders.remove(handle);
        channelCounts.remove(handle);
    }

    public void destroyMsDecoder(long handle) {
        destroyDecoder(handle);
    }

    /**
     * Decodes one packet into out (interleaved); returns the number of samples written, or -1 for a
     * bad handle or packet.
     */
    public synchronized int decode(long handle, byte[] data, short[] out) {
        Object decoder = decoders.get(handle);
        if (decoder == null || data == null || data.length == 0) {
            return -1;
        }
        int channels = channelCounts.get(handle);
        try {
            int perChannel = decoder instanceof OpusMSDecoder
                    ? ((OpusMSDecoder) decoder).decodeMultistream(data, 0, data.length, out, 0, out.length / channels, 0)
                    : ((OpusDecoder) decoder).decode(data, 0, data.length, out, 0, out.length / channels, false);
            return perChannel < 0 ? -1 : perChannel * channels;
        } catch (OpusException e) {
            return -1;
        }
    }

    public int decodeMs(long handle, byte[] data, short[] out) {
        return decode(handle, data, out);
    }
}
