/*
 * Wraps one native Opus decoder handle obtained from a process-wide OpusUtils instance, which is
 * created lazily on first construction. The channel count fixed at construction chooses between
 * the plain and the multistream native calls, and decode and release must use the same pair.
 */
package torsatec.sdk.core;

import com.torsatec.penblesdk.utils.OpusUtils;

public class OpusDecoder {
    public OpusUtils opusUtils;
    public int channels;
    public long decoderHandle;

    public OpusDecoder(int sampleRate, int channels) {
        if (OpusUtils.instance == null) {
            synchronized (OpusUtils.class) {
                if (OpusUtils.instance == null) {
                    OpusUtils.instance = new OpusUtils();
                }
            }
        }
        opusUtils = OpusUtils.instance;
        this.channels = channels;
        // More than two channels needs the multistream decoder. Release and decode test this same
        // channels value, so it must not change after construction.
        if (channels > 2) {
            decoderHandle = opusUtils.createMsDecoder(sampleRate, channels);
        } else {
            decoderHandle =  opusUtils.createDecoder(sampleRate, channels);
        }
    }

    public void release() {
        if (opusUtils != null) {
            if (decoderHandle >= 0) {
                if (channels > 2) {
                    opusUtils.destroyMsDecoder(decoderHandle);
                } else {
                    opusUtils.destroyDecoder(decoderHandle);
                }
            }
        }
        // Once this is null, a later decode call throws a NullPointerException, so decode may only
        // be called before release.
        opusUtils = null;
    }

    public short[] decode(byte[] data) {
        // Output is sized at four shorts per input byte, so 80 bytes gives 320 shorts. When
        // outSize is positive the whole buffer is returned, with no trimming to outSize.
        short[] outPcm = new short[data.length * 4];
        int outSize;
        if (channels <= 2) {
            outSize = opusUtils.decode(decoderHandle, data, outPcm);
        } else {
            outSize = opusUtils.decodeMs(decoderHandle, data, outPcm);
        }
        if (outSize > 0) {
            return outPcm;
        }
        return new short[0];
    }
}
