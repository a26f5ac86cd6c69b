/*
 * Passes bytes received on a GATT connection to the BLE agent's listener from a task thread, and
 * both kinds do the same. The listener must be a BleAgentImpl.BleListenerImpl or the cast throws,
 * and nothing here catches that.
 */
package app.ble2;

public final class ClientDataTask implements Runnable {
    public final int kind;
    public final BleGattManager.GattCallback gattCallback;
    public final byte[] data;

    public ClientDataTask(final BleGattManager.GattCallback gattCallback, final byte[] data, final int kind) {
        this.kind = kind;
        this.gattCallback = gattCallback;
        this.data = data;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                ((BleAgentImpl.BleListenerImpl) this.gattCallback.operation.listener).onClientData(this.data);
                return;
            }
            default: {
                ((BleAgentImpl.BleListenerImpl) this.gattCallback.operation.listener).onClientData(this.data);
                return;
            }
        }
    }
}
