/*
 * Parses raw pen replies into typed response packets, one kind per instance as picked by the type
 * fixed at construction, applies agent-side effects for some kinds, then hands the packet to an
 * optional ParseCallback. A parse that throws is logged with printStackTrace and the callback gets
 * null instead of an exception. The state changes made here (the recording flag, the device's VAD
 * flag and the start of statistics sync) happen whether or not a callback is supplied, and for
 * most kinds before the callback runs.
 */
package app.ble2;

import com.torsatec.penblesdk.Constants;

import callback.ParseCallback;
import torsatec.sdk.core.HexUtils;
import java.util.Objects;
import pen.ble.response.CommonSettingsRsp;
import pen.ble.response.DepairRsp;
import pen.ble.response.GetStateRsp;
import pen.ble.response.RecordPauseRsp;
import pen.ble.response.RecordResumeRsp;
import pen.ble.response.RecordStopRsp;
import pen.ble.response.SyncRecFileDeleteResponse;
import pen.ble.response.TimeSyncRsp;
import protocol.packet.BasePacket;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class ResponseHandler2 implements DataCallback {
    /**
     * agent is read in every branch except type 0, which uses only the callback.
     */
    public final BleAgentImpl agent;
    public final ParseCallback callback;
    public final int type;

    // Switch-based callback dispatch sharing agent and callback references.
    // type 0: DepairRsp
    // type 1: GetStateRsp (recording state tracking)
    // type 2: TimeSyncRsp (also triggers Statistics sync if indicated)
    // type 3: RecordStopRsp (clears recording flag)
    // type 4: CommonSettingsRsp (VAD/record mode settings)
    // type 5: RecordResumeRsp (sets recording flag)
    // type 6: SyncRecFileDeleteResponse
    // any other type: RecordPauseRsp (clears recording flag)
    public ResponseHandler2(BleAgentImpl agent, ParseCallback callback, int type) {
        this.type = type;
        // Every type stores the same two references; the type only selects the branch taken in
        // onData.
        switch (type) {
            default:
                this.agent = agent;
                this.callback = callback;
                return;
        }
    }

    @Override
    public final void onData(byte[] data) {
        int type = this.type;
        BleAgentImpl agent;
        ParseCallback callback;
        BasePacket packet;
        BasePacket packet2;
        BasePacket packet3;
        BasePacket packet4;
        BasePacket packet5;
        switch (type) {
            case 0:
                agent = this.agent;
                callback = this.callback;
                {
                    // Starting at null means a failed parse still reaches the callback, as null.
                    packet = null;
                    // The raw bytes are logged as hex before parsing, so malformed depair replies
                    // can be inspected.
                    Logger2.info("BleAgentImpl", "depair.data:" + HexUtils.toHex(data));
                    try {
                        packet = new DepairRsp(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet);
                    }
                    return;
                }
            case 1:
                agent = this.agent;
                callback = this.callback;
                {
                    boolean recording;
                    packet2 = null;
                    try {
                        packet2 = new GetStateRsp(data);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (packet2 != null) {
                        recording = false;
                        // Only state 4099 marks the agent as recording; any other parsed state
                        // clears the flag, while a failed parse leaves it unchanged.
                        if (((GetStateRsp) packet2).state == 4099L) {
                            recording = true;
                        }
                        agent.recording = recording;
                    }
                    if (callback != null) {
                        callback.onResult(packet2);
                    } else {
                        // With no callback the reply is used only for the recording flag above.
                        Logger2.info("BleAgentImpl", "getState after bind");
                    }
                    return;
                }
            case 2:
                agent = this.agent;
                callback = this.callback;
                {
                    packet3 = null;
                    try {
                        packet3 = new TimeSyncRsp(data);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    // The callback sees the time reply before statistics sync starts, and the sync
                    // starts even when no callback is set.
                    if (callback != null) {
                        callback.onResult(packet3);
                    }
                    // Statistics sync is skipped when the time reply failed to parse.
                    if (packet3 != null) {
                        if (((TimeSyncRsp) packet3).hasStatistics) {
                            Logger2.info("BleAgentImpl", "start sync Statistics data");
                            // The sync opens with argument 0; after each fully uploaded transfer
                            // StatisticsSyncHandler calls sendSyncStatistics again with that
                            // transfer's date.
                            agent.sendSyncStatistics(0);
                        } else {
                            Logger2.info("BleAgentImpl", "not Statistics data");
                        }
                    }
                    return;
                }
            case 3:
                agent = this.agent;
                callback = this.callback;
                {
                    packet4 = null;
                    try {
                        packet4 = new RecordStopRsp(data);
                        // The flag changes only after the constructor returns, so a reply that
                        // fails to parse leaves the recording state as it was; type 5 and the
                        // default follow the same order.
                        agent.recording = false;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet4);
                    }
                    return;
                }
            case 4:
                agent = this.agent;
                callback = this.callback;
                {
                    packet5 = null;
                    try {
                        packet5 = new CommonSettingsRsp(data);
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                    // Only value 1 enables VAD; 0 and every other value disable it.
                    if (packet5 != null && ((CommonSettingsRsp) packet5).type == Constants.CommonSettings.SettingType.ENABLE_VAD.getCode()) {
                        boolean enabled = true;
                        if (((CommonSettingsRsp) packet5).value != 1L) {
                            enabled = false;
                        }
                        // The device flag is set before the callback runs, so the callback already
                        // sees the new VAD state.
                        agent.device.setVadEnabled(enabled);
                    }
                    if (packet5 != null && ((CommonSettingsRsp) packet5).type == Constants.CommonSettings.SettingType.REC_MODE.getCode()) {
                        Objects.requireNonNull(agent.device);
                    }
                    if (callback != null) {
                        callback.onResult(packet5);
                    }
                    return;
                }
            case 5:
                agent = this.agent;
                callback = this.callback;
                {
                    packet = null;
                    try {
                        packet = new RecordResumeRsp(data);
                        agent.recording = true;
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet);
                    }
                    return;
                }
            case 6:
                agent = this.agent;
                callback = this.callback;
                {
                    packet = null;
                    try {
                        // Only this kind also needs the agent's protocolVersion, read when the
                        // reply arrives, to parse the bytes.
                        packet = new SyncRecFileDeleteResponse(data, agent.protocolVersion);
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet);
                    }
                    return;
                }
            // Any type outside 0 to 6 parses the reply as a pause.
            default:
                agent = this.agent;
                callback = this.callback;
                {
                    packet = null;
                    try {
                        packet = new RecordPauseRsp(data);
                        // Pause clears the flag the same way a stop does.
                        agent.recording = false;
                    } catch (Exception e8) {
                        e8.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet);
                    }
                    return;
                }
        }
    }
}
