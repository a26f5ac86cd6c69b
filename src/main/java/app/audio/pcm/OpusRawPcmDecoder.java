/*
 * Decodes a stream of raw encoded frames, each frameBytes long, into 16-bit PCM at 16000 Hz with
 * OpusDecoder. feed forwards input to byteOutput and gathers pieces smaller than a frame in
 * pendingBuffer. It then decodes each complete frame and emits the samples to shortOutput, with
 * the stream position multiplied by 4. Nothing happens on feed until shortOutput is set. flush
 * does nothing, so a partial pending frame waits for the next feed; release frees the decoder and
 * releases the next stage.
 */
package app.audio.pcm;

import android.util.Log;

import torsatec.sdk.core.OpusDecoder;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import stream.AudioDataListener;
import stream.AudioDecoder;
import stream.AudioStage;

public class OpusRawPcmDecoder implements AudioDecoder<byte[], short[]> {
    private static final String TAG = "opus2pcm";

    private static final int SAMPLE_RATE = 16000;

    public final OpusDecoder decoder;
    public final int frameBytes;

    public AudioDataListener<short[]> shortOutput;
    public AudioDataListener<byte[]> byteOutput;

    public AudioStage next;

    public ByteBuffer pendingBuffer = null;

    public OpusRawPcmDecoder(int channel) {
        // 80 bytes per channel: mono 80, stereo 160.
        frameBytes = 80 * channel;
        decoder = new OpusDecoder(SAMPLE_RATE, channel);
        Logger2.info(TAG, "Channel:" + channel);
    }

    @Override
    public void feed(Object input, long position) {
        byte[] data = (byte[]) input;
        // Returning here also skips byteOutput.
        if (shortOutput == null) {
            return;
        }
        if (data == null || data.length == 0) {
            return;
        }

        int dataLength = data.length;
        // Each small piece reaches byteOutput as it arrives; only pieces that divide a frame
        // evenly, such as 40 bytes for mono, are gathered.
        if (dataLength < frameBytes && frameBytes % data.length == 0) {
            if (byteOutput != null) {
                byteOutput.onData(data, position);
            }
            Logger2.debug(TAG, "dataLength<" + frameBytes + " add Temp");
            if (pendingBuffer == null) {
                pendingBuffer = ByteBuffer.wrap(new byte[frameBytes]);
            }
            try {
                pendingBuffer.put(data);
            } catch (Exception e) {
                Logger2.error(TAG, e, "ByteBuffer put error");
            }
            if (pendingBuffer.position() < frameBytes) {
                return;
            }
        }
        // An incomplete pending frame cannot be completed by a whole-frame input, so it is dropped.
        if (pendingBuffer != null && pendingBuffer.position() < frameBytes) {
            Logger2.debug(TAG, "drop incomplete Temp of " + pendingBuffer.position() + " bytes");
            pendingBuffer = null;
        }
        if (pendingBuffer != null) {
            // The full pending frame is decoded alone and stamped with four times the last piece's
            // position: position 40 gives 160.
            short[] bArr = decoder.decode(pendingBuffer.array());
            long position2 = ((long) 8 * position) / 2;
            this.shortOutput.onData(bArr, position2);
            pendingBuffer.clear();
            pendingBuffer = null;
            return;
        }

        // Input that neither divides a frame nor is a multiple of it throws; mono input of 120
        // bytes fails here.
        if (data.length % frameBytes != 0) {
            throw new RuntimeException("The data length of data must be a multiple of " + frameBytes);
        }
        if (byteOutput != null) {
            byteOutput.onData(data, position);
        }
        // The whole array, four shorts per input byte, is emitted even if decode returns fewer
        // samples.
        ShortBuffer buffer = ShortBuffer.wrap(new short[(data.length * 8) / 2]);
        int index = 0;
        while (index < data.length) {
            byte[] bArr = new byte[frameBytes];
            System.arraycopy(data, index, bArr, 0, frameBytes);
            short[] sArr = decoder.decode(bArr);
            try {
                // Samples that do not fit are dropped after a stack trace.
                buffer.put(sArr);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            index += frameBytes;

        }
        // Position 160 becomes 640.
        long position2 = ((long) 8 * position) / 2;
        Log.d("opus2Pcm", "position:" + position2);
        this.shortOutput.onData(buffer.array(), position2);
        buffer.clear();

    }

    @Override
    public Object setNext(AudioStage next) {
        this.next = next;
        return this;
    }

    @Override
    public void release(int status) {
        byteOutput = null;
        shortOutput = null;
        decoder.release();
        if (pendingBuffer != null) {
            pendingBuffer.clear();
            pendingBuffer = null;
        }
        if (next != null) {
            next.release(status);
            next = null;
        }
    }

    @Override
    public void flush() {
        // do nothing
    }

    @Override
    public Object setShortOutput(AudioDataListener<short[]> shortOutput) {
        this.shortOutput = shortOutput;
        return this;
    }
}
