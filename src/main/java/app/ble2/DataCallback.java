/*
 * Receives a block of bytes; DataCallbackTask calls it from a task.
 */
package app.ble2;

public interface DataCallback {
    void onData(byte[] data);
}
