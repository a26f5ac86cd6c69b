/*
 * Describes one queued Bluetooth characteristic or descriptor operation: its type, target service
 * and characteristic UUIDs, payload and callbacks. One constructor takes a payload and int values;
 * the other takes only a response flag. startTime is public and set by no constructor, and
 * isTimedOut measures against it.
 */
package app.ble;

import java.util.UUID;

import app.ble2.DataCallback;
import app.ble2.PacketListener;

public class BleRequest {

  /**
   * Only the second constructor sets this; requests built with the payload constructor keep false.
   */
  public boolean withResponse = false;
  public OperationType type;
  public PacketListener successCallback;
  public DataCallback failureCallback;
  public int[] intValues;
  public UUID serviceUuid;
  public UUID characteristicUuid;
  public byte[] data;

  /**
   * Stays 0 until a caller assigns it, so a fresh request already reports timed out: now minus 0
   * is far above 1000.
   */
  public long startTime;

  public BleRequest(
      OperationType type,
      int[] intValues,
      UUID serviceUuid,
      UUID characteristicUuid,
      byte[] data,
      PacketListener successCallback,
      DataCallback failureCallback
  ) {
    this.type = type;
    this.intValues = intValues;
    this.successCallback = successCallback;
    this.failureCallback = failureCallback;
    this.serviceUuid = serviceUuid;
    this.characteristicUuid = characteristicUuid;
    this.data = data;
  }

  // A request counts as timed out one second after its start time.
  public boolean isTimedOut() {
    return System.currentTimeMillis() - startTime >= 1000L;
  }

  // The failure callback passed here is stored.
  public BleRequest(
      OperationType type,
      UUID serviceUuid,
      UUID characteristicUuid,
      boolean withResponse,
      PacketListener successCallback,
      DataCallback failureCallback
  ) {
    // intValues and data stay null for requests built here.
    this.type = type;
    this.successCallback = successCallback;
    this.failureCallback = failureCallback;
    this.serviceUuid = serviceUuid;
    this.characteristicUuid = characteristicUuid;
    this.withResponse = withResponse;
  }

  public enum OperationType {
    CharacteristicWrite,
    CharacteristicRead,
    DescriptorWrite,
    DescriptorRead,
  }
}
