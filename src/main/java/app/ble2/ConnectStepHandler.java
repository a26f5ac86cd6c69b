/*
 * Reacts to whether one connect-sequence command was sent, keyed by the step fixed at
 * construction: a failed handshake send aborts the connection at once, while failed battery or
 * time-sync sends are retried through the agent until its counter passes 3.
 */
package app.ble2;

import com.torsatec.penblesdk.Constants;

import callback.BoolCallback;
import java.util.Objects;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class ConnectStepHandler implements BoolCallback {
    public final BleAgentImpl agent;
    public final int step;

    // Switch-based connection step handler: step 0=handshake, 1=battery, 2=sync time
    public ConnectStepHandler(BleAgentImpl agent, int step) {
        this.step = step;
        this.agent = agent;
    }

    @Override
    public final void onResult(boolean success) {
        switch (step) {
            case 0:
                BleAgentImpl agent = this.agent;
                Objects.requireNonNull(agent);
                if (!success) {
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                    return;
                }
                // A successful send does nothing here; the sequence moves on when the reply is
                // parsed.
                return;

            case 1:
                agent = this.agent;
                Objects.requireNonNull(agent);
                if (!success) {
                    // batLevelCount is also raised by empty battery replies and is reset to 0
                    // before the first read, so failures 1 to 3 retry and the fourth aborts.
                    agent.batLevelCount++;
                    if (agent.batLevelCount > 3) {
                    Logger2.error("BleAgentImpl", "setBatteryLevelNotify:fail");
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                    return;
                    }
                    agent.readBatteryLevel();
                    return;
                }
                return;

            default:
                agent = this.agent;
                Objects.requireNonNull(agent);
                if (!success) {
                    // Time sync follows the same rule with syncTimeCount but reports
                    // SYNC_TIME_FAIL.
                    agent.syncTimeCount++;
                    if (agent.syncTimeCount > 3) {
                        agent.onConnectFailed(Constants.ConnectBleFailed.SYNC_TIME_FAIL);
                        return;
                    }
                    agent.syncTime();
                    return;
                }
        }
    }
}
