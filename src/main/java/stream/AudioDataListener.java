/*
 * A callback fed each chunk of audio together with its offset in the stream.
 */
package stream;

/**
 * Receives audio (bytes or PCM samples) with its position in the stream.
 */
public interface AudioDataListener<T> {
    void onData(T data, long offset);
}
