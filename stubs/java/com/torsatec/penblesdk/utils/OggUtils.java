package com.torsatec.penblesdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the recorder vendor's SDK class com.torsatec.penblesdk.utils.OggUtils, a JNI wrapper
 * whose .so is not available. It does the same job in Java: it wraps the Opus packets it is given in
 * an Ogg Opus file (RFC 7845), 5 packets a page below 4 channels and 8 from 4 channels up, after
 * header pages of the recorder's size.
 */
public class OggUtils {
    public static OggUtils instance;

    private OutputStream out;
    private int channels;
    private int sampleRate;
    private int frameSamples;
    private int serial;
    private int pageSequence;
    private long granule;
    private final List<byte[]> pending = new ArrayList<>();

    /** Opens output and writes the Opus header pages. Returns 0, or -1 if the file cannot be written. */
    public synchronized int init(String output, int sampleRate, int channels, int frameSamples) {
        destroy();
        this.channels = Math.max(channels, 1);
        this.sampleRate = sampleRate > 0 ? sampleRate : 16000;
        this.frameSamples = frameSamples > 0 ? frameSamples : 320;
        this.serial = (int) System.nanoTime();
        this.pageSequence = 0;
        this.granule = 0L;
        try {
            out = new FileOutputStream(output);
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            head.write("OpusHead".getBytes(StandardCharsets.US_ASCII));
            head.write(1);
            head.write(this.channels);
            writeLe(head, 0, 2);
            writeLe(head, this.sampleRate, 4);
            writeLe(head, 0, 2);
            head.write(this.channels > 2 ? 1 : 0);
            if (this.channels > 2) {
                head.write(this.channels);
                head.write(0);
                for (int i = 0; i < this.channels; i++) {
                    head.write(i);
                }
            }
            writePage(java.util.Collections.singletonList(head.toByteArray()), 0L, 0x02);
            ByteArrayOutputStream tags = new ByteArrayOutputStream();
            byte[] vendor = "torsatec".getBytes(StandardCharsets.US_ASCII);
            tags.write("OpusTags".getBytes(StandardCharsets.US_ASCII));
            writeLe(tags, vendor.length, 4);
            tags.write(vendor);
            writeLe(tags, 0, 4);
            // The recorder's layout, which the player reads: the header pages fill the first 512
            // bytes (847 from 4 channels), the comment header padded with zeros (RFC 7845, 5.2).
            int room = (this.channels >= 4 ? 847 : 512) - pageBytes(head.size());
            while (pageBytes(tags.size()) < room) {
                tags.write(0);
            }
            writePage(java.util.Collections.singletonList(tags.toByteArray()), 0L, 0);
            return 0;
        } catch (IOException e) {
            out = null;
            return -1;
        }
    }

    /** Adds one Opus packet of length bytes; a full page is written at once. */
    public synchronized int putPkg(byte[] packet, int length) {
        if (out == null || packet == null || length <= 0) {
            return -1;
        }
        byte[] copy = new byte[Math.min(length, packet.length)];
        System.arraycopy(packet, 0, copy, 0, copy.length);
        pending.add(copy);
        if (pending.size() >= (channels >= 4 ? 8 : 5)) {
            return flush(0);
        }
        return 0;
    }

    /** Writes what is pending as the last page and closes the file. */
    public synchronized void destroy() {
        if (out == null) {
            return;
        }
        flush(0x04);
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }

    private int flush(int flags) {
        // Granule positions count 48 kHz samples.
        granule += (long) pending.size() * frameSamples * 48000L / sampleRate;
        try {
            writePage(new ArrayList<>(pending), granule, flags);
            pending.clear();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private void writePage(List<byte[]> packets, long granulePosition, int flags) throws IOException {
        ByteArrayOutputStream lacing = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] packet : packets) {
            int left = packet.length;
            while (left >= 255) {
                lacing.write(255);
                left -= 255;
            }
            lacing.write(left);
            body.write(packet);
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        page.write("OggS".getBytes(StandardCharsets.US_ASCII));
        page.write(0);
        page.write(flags);
        writeLe(page, granulePosition, 8);
        writeLe(page, serial, 4);
        writeLe(page, pageSequence++, 4);
        writeLe(page, 0, 4);
        page.write(lacing.size());
        lacing.writeTo(page);
        body.writeTo(page);
        byte[] bytes = page.toByteArray();
        int crc = crc(bytes);
        bytes[22] = (byte) crc;
        bytes[23] = (byte) (crc >>> 8);
        bytes[24] = (byte) (crc >>> 16);
        bytes[25] = (byte) (crc >>> 24);
        out.write(bytes);
    }

    private static int pageBytes(int packetBytes) {
        return 27 + packetBytes / 255 + 1 + packetBytes;
    }

    private static void writeLe(OutputStream stream, long value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            stream.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    private static int crc(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }
}
