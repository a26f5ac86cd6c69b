/*
 * Delivers one WifiAgentImpl event to the app's WifiConnectCallback as a TaskRunner job, chosen by
 * taskId, with unknown ids reported as a handshake failure. owner.callback is read when the job
 * runs, so it must still be non-null then, even though callers checked it when submitting.
 */
package app.wifi;

import com.torsatec.penblesdk.Constants;

public final class WifiAgentTask implements Runnable {
    public final int taskId;
    public final WifiAgentImpl owner;

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                owner.callback.wifiDisconnected();
                return;
            case 1:
                owner.callback.wifiConnected();
                return;
            case 2:
                owner.callback.wifiConnectFail(Constants.ConnectWifiFailed.SERVER_PORT_USED);
                return;
            case 3:
                owner.callback.wifiScanFinish();
                return;
            case 4:
                owner.callback.clientDisconnect();
                return;
            case 5: {
                final WifiAgentImpl owner = this.owner;
                // Passes the owner's pending, lastPosition and fileOffset as they are when the job
                // runs, not when it was submitted.
                owner.callback.batteryLevelUpdate(owner.pending, owner.lastPosition, owner.fileOffset);
                return;
            }
            case 6:
                owner.callback.clientConnected();
                return;
            default:
                owner.callback.wifiConnectFail(Constants.ConnectWifiFailed.HANDSHAKE_FAIL);
        }
    }

    public WifiAgentTask(final WifiAgentImpl owner, final int taskId) {
        this.taskId = taskId;
        switch (taskId) {
            default: {
                this.owner = owner;
            }
        }
    }
}
