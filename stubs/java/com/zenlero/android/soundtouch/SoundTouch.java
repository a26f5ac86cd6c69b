package com.zenlero.android.soundtouch;

/**
 * Stand-in for the recorder vendor's SoundTouch JNI wrapper (tempo change), whose native library is
 * not published; no served Java package changes tempo. It does the same work in Java, for the
 * members the player calls: a time-stretch by overlapping segments (each next segment is taken
 * where it best matches the end of the last one, and the two are cross-faded), and a pitch shift
 * by resampling the stretched sound. The handle is this instance itself.
 */
public class SoundTouch {
    private static long nextHandle = 1;

    public long nativeBridge;

    private int sampleRate = 16000;
    private int channels = 1;
    private float tempo = 1f;
    /** Pitch as a ratio of frequencies: 2 ^ (semitones / 12). */
    private double rate = 1.0;

    private final Samples input = new Samples();
    private final Samples stretched = new Samples();
    private final Samples output = new Samples();
    private float[] tail;
    private double skipFraction;
    private double resamplePosition;

    public SoundTouch() {
        synchronized (SoundTouch.class) {
            nativeBridge = nextHandle++;
        }
    }

    public void setSampleRate(long handle, int sampleRate) {
        this.sampleRate = Math.max(sampleRate, 1000);
    }

    public void setChannels(long handle, int channels) {
        this.channels = Math.max(channels, 1);
    }

    public void setPitchSemiTones(long handle, float pitch) {
        rate = Math.pow(2.0, pitch / 12.0);
    }

    public void setTempo(long handle, float tempo) {
        this.tempo = tempo > 0f ? tempo : 1f;
    }

    /**
     * Takes input in and writes what is ready, up to output's length, to output; returns the number
     * of samples written. What does not fit is written by the next call.
     */
    public int encodeData(long handle, float[] in, float[] out) {
        input.add(in, 0, in.length - in.length % channels);
        stretch();
        resample();
        int count = Math.min(output.size - output.size % channels, out.length - out.length % channels);
        System.arraycopy(output.data, 0, out, 0, count);
        output.drop(count);
        return count;
    }

    public void deleteInstance(long handle) {
        input.drop(input.size);
        stretched.drop(stretched.size);
        output.drop(output.size);
        tail = null;
    }

    /** Cuts the input into segments 40 ms long that overlap by 8 ms, 15 ms of search each. */
    private void stretch() {
        int sequence = sampleRate * 40 / 1000;
        int overlap = sampleRate * 8 / 1000;
        int seek = sampleRate * 15 / 1000;
        // Stretched by tempo / rate, the sound is then resampled by rate.
        double skip = (sequence - overlap) * tempo / rate;
        while (input.size >= (seek + sequence + (int) skip) * channels) {
            int start = tail == null ? 0 : bestOffset(seek, overlap) * channels;
            float[] data = input.data;
            for (int i = 0; i < overlap * channels; i++) {
                float fade = (float) (i / channels) / overlap;
                float sample = data[start + i];
                stretched.add(tail == null ? sample : tail[i] * (1f - fade) + sample * fade);
            }
            stretched.add(data, start + overlap * channels, (sequence - 2 * overlap) * channels);
            tail = java.util.Arrays.copyOfRange(data, start + (sequence - overlap) * channels, start + sequence * channels);
            skipFraction += skip;
            int whole = (int) skipFraction;
            skipFraction -= whole;
            input.drop(whole * channels);
        }
    }

    /** The offset, in frames, where the input best continues the tail (normalized cross-correlation). */
    private int bestOffset(int seek, int overlap) {
        int best = 0;
        double bestScore = -Double.MAX_VALUE;
        for (int offset = 0; offset < seek; offset++) {
            double product = 0;
            double energy = 1e-9;
            int base = offset * channels;
            for (int i = 0; i < overlap * channels; i++) {
                float sample = input.data[base + i];
                product += sample * tail[i];
                energy += sample * sample;
            }
            double score = product / Math.sqrt(energy);
            if (score > bestScore) {
                bestScore = score;
                best = offset;
            }
        }
        return best;
    }

    /** Reads the stretched sound rate frames a frame, by linear interpolation. */
    private void resample() {
        if (rate == 1.0) {
            output.add(stretched.data, 0, stretched.size);
            stretched.drop(stretched.size);
            return;
        }
        int frames = stretched.size / channels;
        while (resamplePosition + 1 < frames) {
            int frame = (int) resamplePosition;
            float weight = (float) (resamplePosition - frame);
            for (int c = 0; c < channels; c++) {
                float a = stretched.data[frame * channels + c];
                float b = stretched.data[(frame + 1) * channels + c];
                output.add(a + (b - a) * weight);
            }
            resamplePosition += rate;
        }
        int used = Math.min((int) resamplePosition, frames);
        resamplePosition -= used;
        stretched.drop(used * channels);
    }

    /** A growing queue of samples. */
    private static final class Samples {
        float[] data = new float[4096];
        int size;

        void add(float sample) {
            ensure(1);
            data[size++] = sample;
        }

        void add(float[] from, int offset, int count) {
            ensure(count);
            System.arraycopy(from, offset, data, size, count);
            size += count;
        }

        void drop(int count) {
            count = Math.min(count, size);
            System.arraycopy(data, count, data, 0, size - count);
            size -= count;
        }

        private void ensure(int more) {
            if (size + more > data.length) {
                data = java.util.Arrays.copyOf(data, Math.max(data.length * 2, size + more));
            }
        }
    }
}
