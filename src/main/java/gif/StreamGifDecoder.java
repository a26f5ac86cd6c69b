/*
 * Adapts stream sources to a ByteBuffer gif decoder. handles accepts a stream only when animation
 * is not disabled in the options and the header parsers report GIF; decode reads the whole stream
 * into memory and passes the wrapped bytes, with the requested size and options, to the delegate
 * decoder.
 */
package gif;

import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

// This class reads the bytes of an InputStream and wraps them in a ByteBuffer
public class StreamGifDecoder implements ResourceDecoder {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ArrayPool byteArrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers,
                            ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder,
                            ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        InputStream stream = (InputStream) source;
        // The option is checked first, so the stream header is not parsed when animation is
        // disabled.
        return !options.get(GifOptions.disableAnimation)
                && ImageHeaderParserUtils.getType(parsers, stream, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options)
            throws IOException {
        byte[] data = inputStreamToBytes((InputStream) source);
        // A failed read yields null data, so decode returns null instead of throwing.
        ByteBuffer byteBuffer = (data == null) ? null : ByteBuffer.wrap(data);
        return byteBuffer == null ? null : gifDecoder.decode(byteBuffer, width, height, options);
    }

    private byte[] inputStreamToBytes(InputStream is) {
        // Bytes are copied in chunks of at most 16384; a 40000-byte stream takes at least three
        // reads, the output buffer growing as needed.
        final int bufferSize = 16384; // 16k
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufferSize);
        byte[] data = null;

        try {
            int nRead;
            byte[] bytes = new byte[bufferSize]; // an intermediate transport utensil
            while ((nRead = is.read(bytes)) != -1) {
                buffer.write(bytes, 0, nRead);
            }
            buffer.flush();
            // data is set only after the whole stream is read, so a failed read returns null and
            // never partial bytes.
            data = buffer.toByteArray();
        } catch (IOException e) {
            // The IOException is swallowed, and logged only when WARN logging is enabled for this
            // tag.
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        return data;
    }
}
