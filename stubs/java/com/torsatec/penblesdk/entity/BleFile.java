package com.torsatec.penblesdk.entity;

import androidx.annotation.NonNull;

/**
 * Stand-in for the recorder vendor's SDK class com.torsatec.penblesdk.entity.BleFile (the SDK is not
 * published): one recording listed by the device (cmd 26), plus the SDK's size/time arithmetic for
 * its Opus audio. The device records 16 kHz Opus in 20 ms frames of 80 bytes per channel, either raw
 * or in Ogg pages (OggUtils packs 5 frames a page below 4 channels, 8 from 4 channels up).
 */
public class BleFile {
    /** Session id: the recording's start as Unix time in seconds. */
    public long n;
    /** Size in bytes. */
    public long o;
    /** Recording scene (4 = music, 6 = timed recording). */
    public int q;
    public boolean isOggAudio;

    public BleFile(long sessionId, long size, int scene, boolean isOggAudio) {
        this.n = sessionId;
        this.o = size;
        this.q = scene;
        this.isOggAudio = isOggAudio;
    }

    public long getSessionId() {
        return n;
    }

    public long getSize() {
        return o;
    }

    public long getLength() {
        return o;
    }

    public int getScene() {
        return q;
    }

    /** Start of the recording in milliseconds. */
    public long getP() {
        return n * 1000L;
    }

    /** Duration in milliseconds, for one channel (two in the music scene). */
    public long d() {
        return c(o, 1, isOggAudio, q == 4);
    }

    private static final int FRAME_MS = 20;
    private static final int FRAME_BYTES = 80;

    /**
     * Duration in milliseconds of size bytes of audio. The music scene records two channels.
     */
    public static long c(long size, int channels, boolean isOgg, boolean isScene4) {
        int ch = isScene4 ? 2 : Math.max(channels, 1);
        if (size <= 0) {
            return 0L;
        }
        if (!isOgg) {
            return size / ((long) FRAME_BYTES * ch) * FRAME_MS;
        }
        long header = ch >= 4 ? 847 : 512;
        int framesPerPage = ch >= 4 ? 8 : 5;
        int pageHeader = 27 + framesPerPage * (FRAME_BYTES * ch > 255 ? 2 : 1);
        long pageBytes = pageHeader + (long) framesPerPage * FRAME_BYTES * ch;
        long body = Math.max(size - header, 0L);
        long frames = body / pageBytes * framesPerPage + Math.max(body % pageBytes - pageHeader, 0L) / ((long) FRAME_BYTES * ch);
        return frames * FRAME_MS;
    }

    /**
     * Byte offset in an Ogg file of the time timeMs: header bytes, then whole pages of
     * framesPerPage frames each behind a page header of pageHeader bytes.
     */
    public static long b(int header, int pageHeader, int framesPerPage, long timeMs, int channels) {
        long pageBytes = pageHeader + (long) framesPerPage * FRAME_BYTES * Math.max(channels, 1);
        long pages = Math.max(timeMs, 0L) / ((long) FRAME_MS * framesPerPage);
        return header + pages * pageBytes;
    }

    /**
     * Milliseconds of live audio received up to byte offset: raw Opus frames of 80 bytes per
     * channel (audioFormat is the channel count) at sampleRate.
     */
    public static long bytesToTimestamp(long offset, int sampleRate, int audioFormat, boolean isOgg) {
        int ch = Math.max(audioFormat, 1);
        long frameMs = sampleRate > 0 ? 320L * 1000L / sampleRate : FRAME_MS;
        return offset / ((long) FRAME_BYTES * ch) * frameMs;
    }

    @NonNull
    @Override
    public String toString() {
        return "BleFile{sessionId=" + n + ", size=" + o + ", scene=" + q + ", isOggAudio=" + isOggAudio + "}";
    }

    /**
     * The file's serial number, name and MD5 where a file list reports them (the BLE/Wi-Fi sync
     * mappers read them); the cmd-26 list gives only session, size, scene and format.
     */
    public int fileSn;
    public String fileName = "";
    public String md5 = "";

    public int getFileSn() {
        return fileSn;
    }

    public String getFileName() {
        return fileName;
    }

    public String md5() {
        return md5;
    }
}
