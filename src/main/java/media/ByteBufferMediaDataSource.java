/*
 * Serves an in-memory ByteBuffer to MediaDataSource readers, from index 0 up to the buffer's
 * limit.
 */
package media;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferMediaDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(MediaPlayback.Listener listener, ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // A position at or past the limit returns -1 to signal end of data.
        if (position >= this.buffer.limit()) {
            return -1;
        }
        ((Buffer) this.buffer).position((int) position);
        // For example, limit 100, position 90 and size 32 give remaining 10, so 10 bytes are
        // copied and 10 is returned.
        int n = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, n);
        return n;
    }

    @Override
    public void close() {

    }
}
