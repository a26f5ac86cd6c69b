package decode

import coil.request.Options
import java.nio.ByteBuffer

/**
 * A [Decoder] that converts a [ByteArray] to a [ByteBuffer].
 *
 * Note: The data is shared between the input [source] and the [ByteBuffer].
 * As a consequence, changing the buffer's content will write through to the
 * input [source] and vice versa.
 */
class ByteBufferDecoder : Decoder<ByteArray, ByteBuffer> {

    override fun decode(source: ByteArray, options: Options): ByteBuffer {
        // wrap copies nothing: capacity equals source.size and position starts at zero.
        val result = ByteBuffer.wrap(source)
        return result
    }
}
