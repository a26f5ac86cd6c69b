package gif;

import com.bumptech.glide.load.Option;

import com.bumptech.glide.load.DecodeFormat;

public final class GifOptions { // Options for loading gifs
    /**
     * Options are identified by these key strings. decodeFormat defaults to DecodeFormat.DEFAULT,
     * and disableAnimation defaults to false.
     */
    public static final Option<DecodeFormat> decodeFormat = Option.memory(
            "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    // When true, StreamGifDecoder does not handle the source.
    public static final Option<Boolean> disableAnimation = Option.memory(
            "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
