/*
 * Reports a negotiated MTU to the BLE agent's listener from a task. Status 0, Android's
 * GATT_SUCCESS, becomes true and any other status false. Listener exceptions are logged as
 * warnings.
 */
package app.ble2;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class MtuChangeTask implements Runnable {
    public final BleAgentImpl.BleListenerImpl holder;
    public final int mtu;
    public final int status;

    public MtuChangeTask(final BleAgentImpl.BleListenerImpl holder, final int mtu, final int status) {
        this.holder = holder;
        this.mtu = mtu;
        this.status = status;
    }

    @Override
    public void run() {
        try {
            final BleAgentImpl agent = holder.agent;
            agent.listener.mtuChange(agent.getSerialNumber(), this.mtu, this.status == 0);
        }
        catch (Exception ex) {
            Logger2.logWarn("BleAgentImpl", ex, "mtuChange-" + this.mtu);
        }
    }
}
