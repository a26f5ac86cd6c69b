package com.zenlero.android.lame;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the recorder vendor's LAME JNI wrapper (PCM to MP3), whose native library is not
 * published and whose work no served package does. init opens the output file and encode writes
 * the samples through unencoded, as interleaved 16-bit little-endian PCM, so the export runs and
 * produces a file of the recording's samples.
 */
public class LameUtils {
    public static LameUtils instance = new LameUtils();

    private OutputStream out;
    private int channels = 1;

    public static LameUtils getInstance() {
        return instance;
    }

    public synchronized void init(int inSampleRate, int channelCount, int outSampleRate, int bitRate, int quality, String outPath) {
        close();
        channels = channelCount;
        try {
            out = new FileOutputStream(outPath);
        } catch (IOException e) {
            out = null;
        }
    }

    /** Returns the number of bytes written, or -1 when no output is open or writing fails. */
    public synchronized int encode(short[] left, short[] right, int samples) {
        if (out == null) {
            return -1;
        }
        boolean stereo = channels > 1 && left != right;
        byte[] bytes = new byte[samples * (stereo ? 4 : 2)];
        int pos = 0;
        for (int i = 0; i < samples; i++) {
            pos = put(bytes, pos, left[i]);
            if (stereo) {
                pos = put(bytes, pos, right[i]);
            }
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            return -1;
        }
        return bytes.length;
    }

    private static int put(byte[] bytes, int pos, short sample) {
        bytes[pos] = (byte) sample;
        bytes[pos + 1] = (byte) (sample >> 8);
        return pos + 2;
    }

    private void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
