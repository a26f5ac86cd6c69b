/*
 * Generic listener for a packet of type T from the recorder's socket.
 */
package callback;

/**
 * A packet the recorder sent over the Wi-Fi socket, or null when it could not be parsed.
 */
public interface ResultCallback<T> {
    void onResult(T packet);
}
