/*
 * Hands one integer-valued BLE event to the agent's listener on a task thread, with kind picking
 * the listener method and value carrying the number. Each call is wrapped, so an exception is
 * logged under the BleAgentImpl tag instead of propagating, including one caused by a null
 * listener.
 */
package app.ble2;

import com.torsatec.penblesdk.Constants;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class BleValueTask implements Runnable {
    /**
     * 0 is a scan failure, 1 an RSSI change, 2 a motor status, and any other value a battery
     * level; EventTask uses 3 for battery changes.
     */
    public final int kind;
    public final BleAgentImpl.BleListenerImpl holder;
    public final int value;

    public BleValueTask(final BleAgentImpl.BleListenerImpl holder, final int value, final int kind) {
        this.kind = kind;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                try {
                    // The raw value is mapped to a ScanFailed constant, and unlike the other
                    // branches no serial number is passed.
                    holder.agent.listener.scanFail(Constants.ScanFailed.find(value));
                }
                catch (Exception ex) {
                    Logger2.logWarn("BleAgentImpl", ex, "scanFailed-" + value);
                }
                return;
            }
            case 1: {
                try {
                    final BleAgentImpl agent = holder.agent;
                    agent.listener.rssiChange(agent.getSerialNumber(), value);
                }
                catch (Exception ex2) {
                    Logger2.logWarn("BleAgentImpl", ex2, "rssiChange-" + value);
                }
                return;
            }
            case 2: {
                try {
                    final BleAgentImpl agent2 = holder.agent;
                    agent2.listener.motorStatus(agent2.getSerialNumber(),
                            value);
                }
                catch (Exception ex3) {
                    Logger2.logWarn("BleAgentImpl", ex3, "stickMotorStatus-" + value);
                }
                return;
            }
            default: {
                try {
                    final BleAgentImpl agent3 = holder.agent;
                    // The level reported is the agent's field at run time, while value only
                    // appears in the log text. So if the level changes between scheduling and
                    // running, the newer level is reported.
                    agent3.listener.batteryLevelUpdate(agent3.getSerialNumber(),
                            holder.agent.batteryLevel);
                }
                catch (Exception ex4) {
                    Logger2.logWarn("BleAgentImpl", ex4, "batteryLevelUpdate-" + value);
                }
                return;
            }
        }
    }
}
