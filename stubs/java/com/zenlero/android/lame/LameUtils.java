package com.zenlero.android.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

/**
 * Stand-in for the recorder vendor's LAME JNI wrapper (PCM to MP3), whose native library is not
 * published. It hands on to jump3r, LAME in Java: init opens the MP3 file, encode writes the frames
 * that the samples complete, and close writes the last frames and closes the file.
 */
public class LameUtils {
    public static LameUtils instance = new LameUtils();

    private OutputStream out;
    private LameEncoder encoder;
    private byte[] mp3Buffer;
    private int channels = 1;

    public static LameUtils getInstance() {
        return instance;
    }

    /** bitRate is in bits a second; quality runs from 0 (best) to 9 (fastest), as in LAME. */
    public synchronized void init(int inSampleRate, int channelCount, int outSampleRate, int bitRate, int quality, String outPath) {
        close();
        channels = channelCount > 1 ? 2 : 1;
        try {
            out = new FileOutputStream(outPath);
        } catch (IOException e) {
            out = null;
            return;
        }
        encoder = new LameEncoder(new AudioFormat(inSampleRate, 16, channels, true, false), bitRate / 1000,
                channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO, quality, false);
        mp3Buffer = new byte[encoder.getMP3BufferSize()];
    }

    /** Encodes samples of each channel; returns the MP3 bytes written, or -1 when no output is open or writing fails. */
    public synchronized int encode(short[] left, short[] right, int samples) {
        if (out == null) {
            return -1;
        }
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0, pos = 0; i < samples; i++) {
            pos = put(pcm, pos, left[i]);
            if (channels == 2) {
                pos = put(pcm, pos, right[i]);
            }
        }
        int written = 0;
        int chunk = encoder.getPCMBufferSize();
        for (int offset = 0; offset < pcm.length; offset += chunk) {
            int count = write(encoder.encodeBuffer(pcm, offset, Math.min(chunk, pcm.length - offset), mp3Buffer));
            if (count < 0) {
                return -1;
            }
            written += count;
        }
        return written;
    }

    /** Writes the frames still held by the encoder and closes the file. */
    public synchronized void close() {
        if (out == null) {
            return;
        }
        write(encoder.encodeFinish(mp3Buffer));
        encoder.close();
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }

    private int write(int count) {
        try {
            out.write(mp3Buffer, 0, Math.max(count, 0));
            return count;
        } catch (IOException e) {
            return -1;
        }
    }

    private static int put(byte[] bytes, int pos, short sample) {
        bytes[pos] = (byte) sample;
        bytes[pos + 1] = (byte) (sample >> 8);
        return pos + 2;
    }
}
