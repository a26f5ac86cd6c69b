/*
 * Receives one raw binary socket message as a byte array.
 */
package app.wifi;

public interface BytesCallback {
  void onData(byte[] data);
}
