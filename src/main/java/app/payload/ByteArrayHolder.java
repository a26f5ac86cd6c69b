package app.payload;

import java.util.Objects;

import m2.j_2;

/**
 * Wraps a byte array under the j_2 interface; b() reports its length and c() its type.
 */
public class ByteArrayHolder implements j_2<byte[]> {

    public final byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        // Rejects null up front, so b() and get() can read bytes with no further checks.
        this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
    }

    @Override
    public int b() {
        return bytes.length;
    }

    @Override
    public void d() {
    }

    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public Object get() {
        return bytes;
    }

}
