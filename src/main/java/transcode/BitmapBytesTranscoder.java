/*
 * Turns a Glide bitmap resource into a byte array resource. The bitmap is compressed as JPEG at
 * quality 100 into a memory stream, and the resulting bytes are wrapped in a BytesResource.
 */
package transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();
        bitmap.compress(compressFormat, quality, outputStream);
        // Recycled only after compress has finished reading the pixels. The input resource must
        // not be used after this call.
        toTranscode.recycle();
        return new BytesResource(outputStream.toByteArray());
    }
}
