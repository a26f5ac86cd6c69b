/*
 * Runnable whose kind picks one of two jobs: kind 0 validates the app key and starts the
 * connection, and any other kind tells the agent's listener the current handshake wait. delayMs is
 * the connect timeout for kind 0 and the interval passed to the listener otherwise.
 */
package app.ble2;

import com.torsatec.penblesdk.Constants;

import torsatec.sdk.core.SdkAuth;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class TimeoutTask
        implements Runnable {
    public final int kind;
    public final BleAgentImpl agent;
    public final long delayMs;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BleAgentImpl agent = this.agent;
                long timeout = this.delayMs;
                Logger2.info("BleAgentImpl", "start validCustomer");
                if (SdkAuth.getInstance().init(agent.context, agent.appKey)) {
                    Logger2.info("BleAgentImpl", "validCustomer result: Pass");
                } else {
                    Logger2.warn("BleAgentImpl", "validCustomer result: Fail");
                    agent.onConnectFailed(Constants.ConnectBleFailed.APP_KEY_NOT_MATCH);
                }
                // The flags are read after init, so the decision to connect rests on them rather
                // than on init's return value; a failed init has already called onConnectFailed.
                SdkAuth auth = SdkAuth.getInstance();
                // Connect only when either authorization flag is set
                if (auth.customerValid || auth.customerAllowed) {
                    // Message 1 is posted before connect, so the timeout is armed even if connect
                    // throws; ResponseHandler removes it when the ssn reply arrives.
                    agent.handler.sendEmptyMessageDelayed(1, timeout);
                    try {
                        Logger2.info("BleAgentImpl", "bleOperation.connection:" + agent.device.mac);
                        agent.gattManager.connect(agent.device.mac);
                    } catch (Exception e) {
                        Logger2.error("BleAgentImpl", e);
                    }
                }
                // Cleared on every path, whether or not a connection was started.
                agent.connecting = false;
                return;
            }
            default: {
                BleAgentImpl agent = this.agent;
                long interval = this.delayMs;
                try {
                    agent.listener.handshakeWaitSure(agent.getSerialNumber(), interval);
                } catch (Exception e) {
                    Logger2.errorWithMessage("BleAgentImpl", e, "handshakeTimeoutChangeTo-" + interval);
                }
                return;
            }
        }
    }

    public TimeoutTask(BleAgentImpl agent, long delayMs, int kind) {
        this.kind = kind;
        this.agent = agent;
        this.delayMs = delayMs;
    }
}
