/*
 * Extends AudioDataListener with two end-of-transfer callbacks that default to doing nothing, so
 * an implementer overrides only those it needs.
 */
package transfer;

import stream.AudioDataListener;

/**
 * Receives the audio bytes a recording or a file sync delivers (offset = bytes before them), then
 * the end of the transfer or its error.
 */
public interface TransferContext extends AudioDataListener {

    default void onError(int code) {
    }

    default void onTransferComplete(int count) {
    }
}
