/*
 * Static byte helpers. concat sizes its result once and then copies the parts in, toHex maps each
 * byte to two digits, toShorts reads little-endian pairs, and hashHex turns a SHA-1 digest into
 * hex.
 */
package torsatec.sdk.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte helpers of the recorder SDK: joining packet parts, hex text for logs and SSID checks, PCM
 * bytes to samples, and the hash that signs SDK server requests.
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** The parts one after the other; null parts are skipped. */
    public static byte[] concat(byte[]... parts) {
        // The first pass sums the lengths so the result is allocated once. For example, {1,2},
        // null and {3} give {1,2,3}, and no parts give an empty array.
        int length = 0;
        for (byte[] part : parts) {
            if (part != null) {
                length += part.length;
            }
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, result, offset, part.length);
                offset += part.length;
            }
        }
        return result;
    }

    /** Upper-case hex of the bytes, two digits each. */
    public static String toHex(byte[] data) {
        if (data == null) {
            // A null array gives an empty string rather than throwing.
            return "";
        }
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask removes sign extension: byte -1 shifts to -1, masks to 15, and so prints as
            // FF.
            chars[i * 2] = DIGITS[(data[i] >> 4) & 0xF];
            chars[i * 2 + 1] = DIGITS[data[i] & 0xF];
        }
        return new String(chars);
    }

    /** Hex of the UTF-8 bytes of text. */
    public static String toHex(String text) {
        return text == null ? "" : toHex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String toHexString(byte[] data) {
        return toHex(data);
    }

    /** 16-bit little-endian PCM bytes as samples. */
    public static short[] toShorts(byte[] data) {
        // An odd length drops the last byte. For example, the bytes 0x34 and 0x12 give the sample
        // 0x1234.
        short[] samples = new short[data.length / 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    /** SHA-1 of the UTF-8 text, in hex. */
    public static String hashHex(String text) {
        try {
            // Every Java platform must provide SHA-1, so the catch is not expected to run. A null
            // text throws NullPointerException.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
