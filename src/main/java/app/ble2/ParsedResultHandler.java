/*
 * Drives the pen connect sequence from parsed replies, keyed by the step fixed at construction:
 * the serial-number reply starts a battery read, the battery reply starts time sync, and the
 * time-sync reply reports the pen as connected. A null serial-number reply aborts with
 * HANDSHAKE_FAIL, while null battery or time replies are retried through counters on the agent
 * that ConnectStepHandler also raises, aborting once a counter passes 3.
 */
package app.ble2;

import android.os.Handler;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.BluetoothStatus;

import callback.ParseCallback;
import torsatec.sdk.core.SdkAuth;
import java.util.Objects;
import pen.ble.response.BattStatusRsp;
import pen.ble.response.GetSsnRsp;
import pen.ble.response.TimeSyncRsp;
import protocol.packet.BasePacket;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;

public final class ParsedResultHandler implements ParseCallback {
    public final BleAgentImpl agent;
    public final int step;

    // Switch-based parsed result handler: step 0=GetSsnRsp, 1=BattStatusRsp, 2=TimeSyncRsp
    public ParsedResultHandler(BleAgentImpl agent, int step) {
        this.step = step;
        this.agent = agent;
    }

    @Override
    public final void onResult(BasePacket result) {
        switch (step) {
            case 0:
                BleAgentImpl agent = this.agent;
                GetSsnRsp ssnRsp = (GetSsnRsp) result;
                Objects.requireNonNull(agent);
                if (ssnRsp == null) {
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_FAIL);
                    return;
                }
                // checkSn runs before the authorization test, so it runs even when the SDK is not
                // authorized; in that case the sequence then stops with no battery read and no
                // failure reported.
                agent.checkSn(ssnRsp.ssn);
                if (SdkAuth.getInstance().isAuthorized()) {
                    // Each step resets the next step's counter just before its first request, so
                    // attempts left over from an earlier connect do not count.
                    agent.batLevelCount = 0;
                    agent.readBatteryLevel();
                    // Pen name and the VAD and record-mode settings are requested in the same pass
                    // with null trailing arguments; no step below waits on their replies.
                    agent.getPenName(null, null);
                    agent.sendSetting(Constants.CommonSettings.ActionType.READ, Constants.CommonSettings.SettingType.ENABLE_VAD, 0L, 0L, null, null);
                    agent.sendSetting(Constants.CommonSettings.ActionType.READ, Constants.CommonSettings.SettingType.REC_MODE, 0L, 0L, null, null);
                    return;
                }
                return;

            case 1:
                agent = this.agent;
                if (result != null) {
                    agent.batteryLevel = ((BattStatusRsp) result).level;
                    agent.charging = ((BattStatusRsp) result).charging;
                    agent.syncTimeCount = 0;
                    agent.syncTime();
                    return;
                }
                // A null battery reply counts toward the same limit as a failed send.
                agent.batLevelCount++;
                if (agent.batLevelCount > 3) {
                Logger2.error("BleAgentImpl", "setBatteryLevelNotify:fail");
                agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                return;
                }
                agent.readBatteryLevel();
                return;
            default:
                agent = this.agent;
                if ((TimeSyncRsp) result != null) {
                    Handler handler = agent.handler;
                    Objects.requireNonNull(handler);
                    // Pending messages with what 1 are dropped from the agent's handler once the
                    // time reply arrives.
                    handler.removeMessages(1);
                    // The listener is notified on TaskRunner only when one is set. The time reply
                    // ends the connect sequence: the agent is ready and reports CONNECTED.
                    if (agent.listener != null) {
                        final BleAgentImpl connected = agent;
                        TaskRunner.post(() -> {
                            connected.ready = true;
                            connected.listener.btStatusChange(connected.getSerialNumber(), BluetoothStatus.CONNECTED);
                        });
                        return;
                    }
                    return;
                }
                agent.syncTimeCount++;
                if (agent.syncTimeCount > 3) {
                    agent.onConnectFailed(Constants.ConnectBleFailed.SYNC_TIME_FAIL);
                    return;
                }
                agent.syncTime();
        }
    }
}
