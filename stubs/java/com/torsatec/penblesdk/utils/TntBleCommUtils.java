package com.torsatec.penblesdk.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the recorder vendor's SDK class com.torsatec.penblesdk.utils.TntBleCommUtils (the SDK
 * is not published): the byte packing the BLE and Wi-Fi frames use. Multi-byte values are little-endian:
 * the SDK's packets keep the low bytes when they cut a packed value short (ActionCommand,
 * VersionInfoCommand).
 */
public class TntBleCommUtils {
    private static volatile TntBleCommUtils instance;

    public static TntBleCommUtils getInstance() {
        if (instance == null) {
            synchronized (TntBleCommUtils.class) {
                if (instance == null) {
                    instance = new TntBleCommUtils();
                }
            }
        }
        return instance;
    }

    /** Short alias of getInstance() that parts of the SDK use. */
    public static TntBleCommUtils b() {
        return getInstance();
    }

    /** Reads an unsigned little-endian value of bits (8..64) at offset. */
    public long readInt(int bits, byte[] data, int offset) {
        int count = bits / 8;
        if (offset < 0 || offset + count > data.length) {
            throw new IndexOutOfBoundsException("readInt " + bits + " bits at " + offset + " of " + data.length);
        }
        long value = 0L;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFFL);
        }
        return value;
    }

    /** Writes the low bits of value little-endian at offset; returns the offset after it. */
    public int packInt(int bits, byte[] buffer, int offset, long value) {
        int count = bits / 8;
        for (int i = 0; i < count; i++) {
            buffer[offset + i] = (byte) value;
            value >>>= 8;
        }
        return offset + count;
    }

    public int packByte(byte[] buffer, int offset, int value) {
        return packInt(8, buffer, offset, value);
    }

    public int packShort(byte[] buffer, int offset, int value) {
        return packInt(16, buffer, offset, value);
    }

    public int writeInt(byte[] buffer, int offset, int value) {
        return packInt(32, buffer, offset, value);
    }

    public int writeLong(byte[] buffer, int offset, long value) {
        return packInt(64, buffer, offset, value);
    }

    public byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        packInt(32, bytes, 0, value);
        return bytes;
    }

    public byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        packInt(64, bytes, 0, value);
        return bytes;
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021) of a file, starting from seed; the file-tail and firmware
     * checks use it. Returns -1 if the file cannot be read.
     */
    public int tntGetFileCrc(String path, int seed) {
        int crc = seed & 0xFFFF;
        byte[] buffer = new byte[4096];
        try (InputStream in = new FileInputStream(path)) {
            int read;
            while ((read = in.read(buffer)) > 0) {
                crc = crc16(crc, buffer, 0, read);
            }
        } catch (IOException e) {
            return -1;
        }
        return crc;
    }

    public int crc16(int crc, byte[] data, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
