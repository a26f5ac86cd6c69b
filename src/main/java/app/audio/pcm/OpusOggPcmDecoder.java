/*
 * Cuts the incoming bytes into encoded frames of frameBytes each and hands every frame as one
 * packet to a process-wide OggUtils instance. That instance is set up with the output argument,
 * 16000, the channel count and 320. Pieces smaller than a frame that divide it evenly are gathered
 * in pendingBuffer until a frame is full. release destroys that OggUtils and releases the next
 * stage.
 */
package app.audio.pcm;

import com.torsatec.penblesdk.utils.OggUtils;

import java.nio.ByteBuffer;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import stream.AudioStage;
import stream.TransferContext;

public class OpusOggPcmDecoder implements TransferContext {
    public static final String TAG = "opus2pcm";
    public final int frameBytes;
    public final OggUtils oggUtils;
    public AudioStage next;
    public ByteBuffer pendingBuffer = null;

    public OpusOggPcmDecoder(final String output, final int channel) {
        // 80 bytes per channel: mono 80, stereo 160.
        frameBytes = 80 * channel;
        // 双重检查创建OggUtils单例
        if (OggUtils.instance == null) {
            synchronized (OggUtils.class) {
                if (OggUtils.instance == null) {
                    OggUtils.instance = new OggUtils();
                }
            }
        }
        oggUtils = OggUtils.instance;
        oggUtils.init(output, 16000, channel, 320);
        Logger2.info(TAG, "Channel:" + channel);
    }

    @Override
    public void feed(Object input, long position) {
        byte[] data = (byte[]) input;
        if (data == null || data.length == 0) {
            return;
        }

        int dataLength = data.length;
        // Mono with 40-byte pieces fills the 80-byte pending frame in two calls; a 30-byte piece
        // skips this path and reaches the multiple check below.
        if (dataLength < frameBytes && frameBytes % data.length == 0) {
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
        // A full pending frame goes out as one packet and ends the call, since the input was
        // already copied into it.
        if (pendingBuffer != null) {
            oggUtils.putPkg(pendingBuffer.array(), pendingBuffer.limit());
            pendingBuffer.clear();
            pendingBuffer = null;
            return;
        }

        // Any other size must be whole frames; mono input of 120 bytes throws here.
        if (data.length % frameBytes != 0) {
            throw new RuntimeException("The data length of data must be a multiple of " + frameBytes);
        }
        int index = 0;
        // Each frame is copied into a fresh array before it is handed over.
        while (index < data.length) {
            byte[] bArr = new byte[frameBytes];
            System.arraycopy(data, index, bArr, 0, frameBytes);
            index += frameBytes;
            oggUtils.putPkg(bArr, frameBytes);
        }

    }

    @Override
    public Object setNext(AudioStage next) {
        this.next = next;
        return this;
    }

    @Override
    public void release(int status) {
        // Destroys the shared OggUtils before dropping pending bytes and releasing the next stage.
        oggUtils.destroy();
        if (pendingBuffer != null) {
            pendingBuffer.clear();
            pendingBuffer = null;
        }
        if (next != null) {
            next.release(status);
            next = null;
        }
    }
}
