/*
 * Creates an OggPcmDecoder whose channel count comes from the shared AudioState.mode value.
 */
package app.audio.pcm;

import android.annotation.SuppressLint;

import app.audio.AudioState;

/**
 * ogg 解码工厂
 */
public class OggDecoderFactory {

    @SuppressLint("WrongConstant")
    public static OggPcmDecoder createOggDecoder() {
        return new OggPcmDecoder(AudioState.mode);
    }
}
