package app.payload;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * Wraps a byte array under the Resource interface; getSize() reports its length and
 * getResourceClass() its type.
 */
public class ByteArrayHolder implements Resource<byte[]> {

    public final byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        // Rejects null up front, so getSize() and get() can read bytes with no further checks.
        this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

}
