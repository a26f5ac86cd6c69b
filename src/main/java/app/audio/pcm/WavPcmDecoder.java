package app.audio.pcm;

import java.nio.ByteBuffer;

import torsatec.sdk.core.HexUtils;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import stream.AudioDataListener;
import stream.AudioDecoder;
import stream.AudioStage;

/**
 * wav数据按块读取并转换为pcm
 */
public class WavPcmDecoder implements AudioDecoder<byte[], short[]> {
    private static final String TAG = "wav2pcm";

    public final boolean downmix;
    public ByteBuffer buffer = null;

    public int frameSize = 640;
    public long endTime = 0;
    public long startTime = -1;

    public AudioDataListener<short[]> shortOutput;

    public AudioStage next;

    public AudioDataListener<byte[]> byteOutput;

    /**
     * frameSize is always 3840 here, whatever the downmix flag.
     */
    public WavPcmDecoder(boolean channelDownmix) {
        this.downmix = channelDownmix;
        frameSize = 3840;
        Logger2.info(TAG, "channel:2, frameRate:48000");
    }

    @Override
    public void feed(Object input, long position) {
        final byte[] data = (byte[]) input;
        if (data == null || data.length == 0) {
            return;
        }
        // Raw bytes are forwarded even when no short output is set.
        if (byteOutput != null) {
            byteOutput.onData((byte[]) input, position);
        }

        if (shortOutput == null) {
            return;
        }

        if (startTime == -1L) {
            startTime = position;
        }

        endTime = position + data.length;//获取结束因子
        if (buffer == null) {
            // Capacity starts on the first feed at the larger of that data and two frames.
            // It grows when a later feed does not fit.
            buffer = ByteBuffer.allocate(Math.max(data.length, frameSize * 2));
        }
        if (buffer.remaining() < data.length) {
            ByteBuffer grown = ByteBuffer.allocate(buffer.position() + data.length);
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

        //取每一片数据
        if (sumCount - (startTime == 0 ? 44 : 0) < frameSize) {
            return;
        }
        buffer.flip();
        // Bytes before offset 512 are skipped, and alignment is measured from 512.
        if (startTime <= 512) {
            buffer.position(512 - (int) startTime);
            startTime = 512;
        }

        int difference = (int) (startTime - 512);

        int offset = difference % frameSize;
        if (offset != 0) {
            buffer.position(frameSize - offset);
            startTime += frameSize - offset;
        }

        // 3840 / 640 gives channelRate 6.
        byte[] resData = new byte[frameSize];
        int channelRate = resData.length / 640;
        // The timestamp is in samples: the last full frame is at full frames up to endTime, minus one,
        // times 320, and each earlier frame is 320 before it. endTime 512+7680 gives 320 for the last.
        long timeStamp = (((endTime - 512) / frameSize) - 1) * 320
                - (buffer.remaining() / frameSize - 1) * 320L;
        // Each full frame read is emitted in turn.
        while (buffer.remaining() >= frameSize) {
            buffer.get(resData);
            // 分channel
            if (shortOutput != null) {
                if (downmix) {
                    byte[] ret = new byte[640];
                    // The first 16-bit sample of every three stereo frames is kept, so 3840 bytes
                    // become 640 bytes, which is 320 shorts.
                    for (int i = 0; i < resData.length; i += channelRate * 2) {
                        ret[i / channelRate] = resData[i];
                        ret[i / channelRate + 1] = resData[i + 1];
                    }
                    this.shortOutput.onData(HexUtils.toShorts(ret), timeStamp);
                } else {
                    this.shortOutput.onData(HexUtils.toShorts(resData), channelRate * timeStamp);
                }
            }
            timeStamp += 320;
        }

        // 删除已经转换完的数据段
        buffer.compact();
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
        // do nothing
    }

    @Override
    public Object setShortOutput(AudioDataListener<short[]> shortOutput) {
        this.shortOutput = shortOutput;
        return this;
    }
}
