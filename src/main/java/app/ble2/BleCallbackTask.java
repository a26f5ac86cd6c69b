/*
 * Delivers one connection or power event from a BLE agent to its listener as a queued Runnable,
 * with kind choosing the listener method. Each branch reads the agent through the holder at run
 * time. So the serial number, battery level and charging state are whatever the agent holds when
 * the task runs, not when it was built. Every listener call sits in its own try block, so a
 * failing listener, or a null one, is logged and never escapes the task.
 */
package app.ble2;

import com.torsatec.penblesdk.Constants;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class BleCallbackTask implements Runnable {
    /**
     * 0 calls sendMoreFailDisconnect, 1 bleConnectFail, 2 batteryLevelUpdate, and every other
     * value chargingStatusChange.
     */
    public final int kind;
    public final BleAgentImpl.BleListenerImpl holder;

    public BleCallbackTask(final BleAgentImpl.BleListenerImpl holder, final int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                try {
                    BleAgentImpl bleAgent = holder.agent;
                    bleAgent.listener
                            .sendMoreFailDisconnect(bleAgent.getSerialNumber());
                }
                catch (Exception ex) {
                    Logger2.logWarn("BleAgentImpl", ex, "sendMoreFailDisconnect-");
                }
                return;
            }
            case 1: {
                try {
                    final BleAgentImpl agent = holder.agent;
                    // The reason is always BLE_CONNECT_FAILED here; no other failure reason can
                    // come through this task.
                    agent.listener.bleConnectFail(
                            agent.getSerialNumber(), Constants.ConnectBleFailed.BLE_CONNECT_FAILED);
                }
                catch (Exception ex2) {
                    // Only this branch logs at error level; the other three log as warnings.
                    Logger2.error("BleAgentImpl", ex2,
                            "bleConnectFail-" + Constants.ConnectBleFailed.BLE_CONNECT_FAILED);
                }
                return;
            }
            case 2: {
                try {
                    final BleAgentImpl agent2 = holder.agent;
                    agent2.listener.batteryLevelUpdate(agent2.getSerialNumber(),
                            holder.agent.batteryLevel);
                }
                catch (Exception ex3) {
                    Logger2.logWarn("BleAgentImpl", ex3, "batteryLevelUpdate");
                }
                return;
            }
            default: {
                try {
                    final BleAgentImpl agent3 = holder.agent;
                    agent3.listener.chargingStatusChange(agent3.getSerialNumber(),
                            holder.agent.charging);
                }
                catch (Exception ex4) {
                    Logger2.logWarn("BleAgentImpl", ex4, "chargingStatusChange");
                }
                return;
            }
        }
    }
}
