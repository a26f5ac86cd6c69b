/*
 * Turns a byte stream, addressed by absolute stream position, into 16-bit PCM. The stream has a
 * leading region of startOffset bytes, then fixed records of headerLength header bytes plus
 * chunkBytes of encoded frames. feed appends each piece to a growable buffer and discards it when
 * positions stop being contiguous. It then aligns to a record boundary, skips each header, decodes
 * every frameBytes slice with OpusDecoder and sends that call's samples to shortOutput. flush
 * decodes a leftover partial record only when the buffered length equals one of a fixed set of
 * sizes. release frees the decoder, drops listeners and buffer, and releases the next stage.
 */
package app.audio.pcm;

import torsatec.sdk.core.OpusDecoder;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import stream.AudioDataListener;
import stream.AudioDecoder;
import stream.AudioStage;

/**
 * ogg解码
 */
public class OggPcmDecoder implements AudioDecoder<byte[], short[]> {
    private static final String TAG = "ogg2pcm";

    public final int channels;
    public final int frameBytes;
    public final OpusDecoder decoder;
    public ByteBuffer buffer = null;

    public int startOffset = 512;
    public int headerLength = 32;
    /**
     * Bytes from the start of one record to the start of the next.
     */
    public final int stride;
    public final int chunkBytes;
    /**
     * Position just past the last fed byte; the next feed must start exactly here to keep the
     * buffered data.
     */
    public long endTime = 0;
    /**
     * Stream position that buffer index 0 is measured from when records are scanned; -1 means no
     * anchor yet.
     */
    public long startTime = -1;

    public AudioDataListener<short[]> shortOutput;

    public AudioStage next;

    public AudioDataListener<byte[]> byteOutput;

    /**
     * Mono gives frameBytes 80, chunkBytes 400 and stride 432 after startOffset 512; four channels
     * give frameBytes 320, chunkBytes 2560, header 43 and stride 2603 after startOffset 847.
     */
    public OggPcmDecoder(int mode) {
        this.channels = mode;
        frameBytes = 80 * channels;
        if (channels > 2) {
            startOffset = 847;
            headerLength = 43;
            chunkBytes = frameBytes * 8;
        } else {
            startOffset = 512;
            headerLength = 32;
            chunkBytes = frameBytes * 5;
        }
        stride = headerLength + chunkBytes;
        Logger2.info(TAG, "Channel:" + mode);
        decoder = new OpusDecoder(16000, channels);
    }

    @Override
    public void feed(Object input, long position) {
        byte[] data = (byte[]) input;
        final int dataLength = data.length;
        // Without shortOutput the call returns before byteOutput is notified or anything is
        // buffered.
        if (shortOutput == null) {
            return;
        }
        if (dataLength == 0) {
            return;
        }

        if (byteOutput != null) {
            byteOutput.onData((byte[]) input, position);
        }

        // 如果时间不连续则重置数据
        if (endTime != position && buffer != null) {
            buffer.clear();
            startTime = -1L;
        }
        Logger2.info(TAG, "receive: start=" + position);

        if (startTime == -1L) {
            startTime = position;
        }

        endTime = position + data.length;//获取结束因子
        if (buffer == null) {
            // Capacity is set on the first feed and grown when a later put does not fit.
            buffer = ByteBuffer.allocate(Math.max(dataLength, stride * 2 + startOffset));
        }
        if (buffer.remaining() < dataLength) {
            // The grown buffer fits the current content plus this piece exactly; flip then put
            // copies the bytes already held.
            ByteBuffer grown = ByteBuffer.allocate(buffer.position() + dataLength);
            buffer.flip();
            grown.put(buffer);
            buffer = grown;
        }
        try {
            buffer.put(data);
        } catch (Exception e) {
            Logger2.error(TAG, e, "ByteBuffer put error");
        }
        int sumCount = buffer.position();
        long endFactor = position + dataLength;
        // Counts whole records ending by endFactor; mono with endFactor 1376 gives (1376-512)/432
        // = 2.
        int oggPkgCurCount = (int) (endFactor <= startOffset ? 0 : (endFactor - startOffset) / stride);//取每一片数据
        // Waits for one full record, plus the leading region while no record has completed; mono
        // data of 600 bytes from position 0 gives count 0 and needs 944 bytes, so it is only kept.
        if (sumCount < stride + (oggPkgCurCount == 0 ? startOffset : 0)) {
            Logger2.debug(TAG, "dataLength:" + sumCount + " add Temp");
            return;
        }

        buffer.flip();
        if (startTime == 0)
            sumCount = sumCount - startOffset;
        // Trailing bytes past whole strides are left out of the output size and stay buffered.
        int dataLossLen = sumCount % stride;
        Logger2.info(TAG, "dataLen:" + sumCount + ",dataLossLen:" + dataLossLen);
        ShortBuffer resultBuffer = null;
        if (shortOutput != null) {
            // Room for four shorts per byte of whole strides.
            resultBuffer = ShortBuffer.allocate(((sumCount - dataLossLen) * 8) / 2);
        }
        Logger2.info(TAG, "oggPkgCurCount = " + oggPkgCurCount + ", temp.remaining = " + buffer.remaining() + ", startPosition = " + startTime);
        // Skips the rest of the leading region; an anchor of 0 on mono moves the read position to
        // 512.
        if (startTime <= startOffset) {
            buffer.position(startOffset - (int) startTime);
            startTime = startOffset;
        }

        int difference = (int) startTime - startOffset;
        // An anchor partway into a record skips to the next boundary: mono anchor 600 gives offset
        // 88, skips 344 bytes and re-anchors at 944.
        int offset = difference % stride;
        if (offset != 0) {
            buffer.position(stride - offset);
            startTime += stride - offset;
        }
        // Each pass skips one header and decodes chunkBytes in frameBytes slices; fewer than
        // stride bytes end the loop and wait for the next call.
        while (buffer.remaining() >= stride) {
            byte[] resData = new byte[chunkBytes];
            int pos = buffer.position();
            buffer.position(pos + headerLength);
            buffer.get(resData);
            if (resultBuffer != null) {
                for (int offset2 = 0; offset2 < resData.length; offset2 += frameBytes) {
                    byte[] obj = new byte[frameBytes];
                    System.arraycopy(resData, offset2, obj, 0, frameBytes);
                    short[] decode = decoder.decode(obj);
                    Logger2.info(TAG, "decode.length = " + decode.length);
                    try {
                        // A decoded frame that does not fit is logged and its samples are left
                        // out.
                        resultBuffer.put(decode);
                    } catch (Exception e) {
                        Logger2.error(TAG, e, "resultBuffer put error position:" + resultBuffer.position() + ",limit:" + resultBuffer.limit());
                    }
                }
            }
        }
        // Moves the unread tail to index 0 so the next feed appends after it.
        buffer.compact();
        if (shortOutput != null) {
            resultBuffer.flip();
            short[] samples = new short[resultBuffer.limit()];
            resultBuffer.get(samples);
            // The position is the records completed by this call's end, times chunkBytes, times 4;
            // mono with count 2 gives 3200.
            this.shortOutput.onData(samples, oggPkgCurCount * chunkBytes * 8 / 2);
        }
    }

    /**
     * Returns this so setters can be chained.
     */
    public Object setByteOutput(AudioDataListener<byte[]> byteOutput) {
        this.byteOutput = byteOutput;
        return this;
    }

    @Override
    public Object setNext(AudioStage next) {
        this.next = next;
        return this;
    }

    /**
     * Clears both listeners, frees the decoder and drops the buffer, then passes the status to the
     * next stage and unlinks it.
     */
    @Override
    public void release(int status) {
        byteOutput = null;
        shortOutput = null;
        decoder.release();
        if (buffer != null) {
            buffer.clear();
            buffer = null;
        }
        if (next != null) {
            next.release(status);
            next = null;
        }
    }

    @Override
    public void flush() {
        if (buffer == null) {
            return;
        }
        boolean ch = false;
        // Accepts only buffered lengths i*frameBytes+27+2i for i from 1 to 7 with four channels,
        // or i*frameBytes+27+i for i from 1 to 4 otherwise; mono with i=1 gives 108.
        if (channels == 4) {
            for (int i = 1; i < 8; i++) {
                if (buffer.position() == i * frameBytes + 27 + i * 2) {
                    ch = true;
                    break;
                }
            }
        } else {
            for (int i = 1; i < 5; i++) {
                if (buffer.position() == i * frameBytes + 27 + i) {
                    ch = true;
                    break;
                }
            }
        }
        if (ch) {
            // Drops the leading bytes beyond whole frames; 108 gives dataLossLen 28, so the one
            // 80-byte frame starting at index 28 is decoded.
            int dataLossLen = buffer.position() % frameBytes;
            int sumCount = buffer.position() - dataLossLen;
            byte[] data = new byte[sumCount];
            buffer.flip();
            buffer.position(dataLossLen);
            buffer.get(data);
            // The emitted position is one record past those completed by endTime.
            int oggPkgCurCount = (int) ((endTime - startOffset) / stride);//取每一片数据
            ShortBuffer resultBuffer = null;
            if (shortOutput != null) {
                resultBuffer = ShortBuffer.allocate((sumCount * 8) / 2);
                for (int offset2 = 0; offset2 < data.length; offset2 += frameBytes) {
                    byte[] obj = new byte[frameBytes];
                    System.arraycopy(data, offset2, obj, 0, frameBytes);
                    short[] decode = decoder.decode(obj);
                    try {
                        resultBuffer.put(decode);
                    } catch (Exception e) {
                        Logger2.error(TAG, e, "resultBuffer put error position:" + resultBuffer.position() + ",limit:" + resultBuffer.limit());
                    }
                }
                resultBuffer.flip();
                short[] samples = new short[resultBuffer.limit()];
                resultBuffer.get(samples);
                this.shortOutput.onData(samples, (oggPkgCurCount + 1) * chunkBytes * 8 / 2);
            }
        }

    }

    @Override
    public Object setShortOutput(AudioDataListener<short[]> shortOutput) {
        this.shortOutput = shortOutput;
        return this;
    }
}
