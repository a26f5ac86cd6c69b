/*
 * Runnable that wifiReceiver queues on TaskRunner to deliver a Wi-Fi event to the connector's
 * listener, which it casts to WifiAgentImpl. The taskId chosen at construction selects one of
 * three branches.
 */
package app.wifi;

import com.torsatec.penblesdk.Constants;
import util.TaskRunner;

public final class WifiStateTask implements Runnable {

    /**
     * 0: wifi disconnected, 1: wifi scan finished, otherwise: wifi connect failed
     */
    public final int taskId;
    /**
     * Its listener is read when the task runs, not when the task is created.
     */
    public final WifiConnector owner;

    public WifiStateTask(WifiConnector owner, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (taskId) {
            // Task 0 comes from the Wi-Fi-off branch of the receiver.
            case 0: {
                ((WifiAgentImpl) owner.listener).onWifiDisconnected();
            }
            break;
            case 1: {
                WifiAgentImpl agent = (WifiAgentImpl) owner.listener;
                agent.logWarn("wifiScanFinish--------");
                // The agent's callback is informed through a further queued WifiAgentTask, and
                // only if that callback exists.
                if (agent.callback != null) {
                    TaskRunner.execute(new WifiAgentTask(agent, 3), "wifiScanFinish");
                }
            }
            break;
            default:
            // Also reached by any id other than 0 or 1, and reports CONNECT_FAIL.
            case 2: {
                WifiAgentImpl agent = (WifiAgentImpl) owner.listener;
                agent.logWarn("wifiConnectFail--------");
                agent.notifyConnectFail(Constants.ConnectWifiFailed.CONNECT_FAIL);
            }
            break;
        }
    }

}
