/*
 * Drives the steps of a pen connection handshake, with the kind value picking which step an
 * instance handles when an operation completes (onPacket) or data arrives (onData). Each step
 * either reports a failure through onConnectFailed or starts the next step by creating new
 * instances: kind 1 queues a battery read handled by kind 4, kind 4 enables notifications handled
 * by kind 5, and kinds 0 and 5 send the handshake. Replies parsed in onData kind 3 either finish
 * the older one-step handshake with a ping or start a second handshake whose callbacks are kinds 6
 * and 7. Capability fields parsed from the reply are written onto the shared agent, and on the
 * older path onto its device as well.
 */
package app.ble2;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.BleDevice;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.UUID;

import app.audio.AudioState;
import torsatec.sdk.core.SdkAuth;
import app.ble.BleRequest;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import pen.packet.PasswordPacket;
import pen.packet.PingCommand;
import pen.ble.response.GetDeviceInfoRsp;
import pen.ble.response.GetSsnRsp;

public final class ResponseHandler
        implements PacketListener, DataCallback {
    /**
     * Selects the step; a value without its own case in a switch runs that switch's default
     * branch.
     */
    public final int kind;
    public final BleAgentImpl agent;

    /**
     * Only kind 3 has its own branch; every other kind, including 7 from the second handshake,
     * parses the data as the second handshake's reply.
     */
    @Override
    public void onData(byte[] data) {
        switch (this.kind) {
            case 3: {
                BleAgentImpl agent = this.agent;
                // If the first field is anything other than 1, the branch ends with no failure
                // report and no log.
                if ((int) TntBleCommUtils.b().readInt(8, data, 0) == 1) {
                    // The second field picks the reply type: 1 is the older device-info handshake,
                    // 2 carries an ssn for the two-step handshake, and any other value fails the
                    // connection.
                    int type = (int) TntBleCommUtils.b().readInt(16, data, 1);
                    if (type != 1) {
                        if (type != 2) {
                            Logger2.warn("BleAgentImpl", "HandShakeReq:fail-callbackType:" + type);
                            agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_FAIL);
                        } else {
                            // Removes the delayed message 1 that TimeoutTask kind 0 posts before
                            // connecting, so that message no longer fires once this reply has
                            // arrived.
                            agent.handler.removeMessages(1);
                            GetSsnRsp getSsnRsp;
                            try {
                                getSsnRsp = new GetSsnRsp(data);
                            } catch (Exception e) {
                                Logger2.errorWithMessage("BleAgentImpl", e, "GetSsnRsp:" + "fail");
                                agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_FAIL);
                                return;
                            }
                            Logger2.info("BleAgentImpl", "getSsnRsp:" + getSsnRsp);
                            String ssn = getSsnRsp.ssn;

                            // checkSn is called before the packet that includes agent.sn is built.
                            agent.checkSn(ssn);
                            agent.log("twoHandshake");
                            // When the two-step handshake is disabled, this branch stops after
                            // checkSn: it sends nothing more, reports no failure and sets no
                            // connected flag.
                            if (SdkAuth.getInstance().isTwoHandshakeEnabled()) {
                                BleDevice device = agent.device;
                                // The write goes out with instances of kinds 6 and 7. In this
                                // class, kind 6 lands in the default branch of onPacket, which
                                // starts the handshake timeout, and kind 7 lands in the default
                                // branch of onData, which parses the second reply. A false return
                                // from sendData is treated as a send failure.
                                if (!agent.gattManager.sendData(new int[]{1},
                                        (new PasswordPacket(0, 1, agent.uuid,
                                                device.bleVersion,
                                                agent.sn,
                                                agent.appKey)).toBytes(),
                                        new ResponseHandler(agent, 6),
                                        new ResponseHandler(agent, 7))) {
                                    Logger2.warn("BleAgentImpl", "HandShakeReq:two--sendFail");
                                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                                }
                            }
                        }
                    } else {
                        GetDeviceInfoRsp info;
                        try {
                            info = new GetDeviceInfoRsp(data);
                        } catch (Exception e) {
                            Logger2.error("BleAgentImpl", e);
                            agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_FAIL);
                            return;
                        }

                        agent.log("old HandShakeRsp: " + info.toString());
                        // A status of 0 means success; any other status is mapped to a failure
                        // code through find.
                        if (info.status == 0) {
                            agent.protocolVersion = info.portVersion;
                            agent.audioChannel = info.audioChannel;
                            agent.supportWifi = info.supportWifi;
                            agent.noNsAgc = info.noNsAgc;
                            agent.oggAudio = info.isOggAudio;
                            agent.log("audioChannel:" + agent.audioChannel);
                            agent.log("supportWifi:" + agent.supportWifi);
                            agent.log("noNsAgc:" + agent.noNsAgc);
                            agent.log("isOggAudio:" + agent.oggAudio);

                            // The device object is updated with the same values, and
                            // AudioState.mode is set globally from the audio channel.
                            BleDevice device = agent.device;
                            device.audioChannel = agent.audioChannel;
                            device.noNsAgc = agent.noNsAgc;
                            device.A = agent.oggAudio;
                            AudioState.mode = device.audioChannel;
                            // Both flags are set before the ping goes out, not after its reply.
                            agent.retryEnabled = true;
                            agent.connected = true;
                            ConnectStepHandler stepHandler = new ConnectStepHandler(agent, 0);
                            ParsedResultHandler parsedResultHandler = new ParsedResultHandler(agent, 0);
                            // The ping's send result reaches stepHandler as true or false through
                            // a kind 18 CallbackRelay, and the reply goes to a ResponseParser of
                            // kind 6 that wraps a ParsedResultHandler.
                            boolean sent = agent.gattManager.sendData(new int[]{2}, new PingCommand().packHeader(),
                                    new CallbackRelay(stepHandler, 18),
                                    new ResponseParser(parsedResultHandler, 6));
                            // When sendData returns false, stepHandler is told false directly, so
                            // this step still gets a result.
                            if (!sent) {
                                stepHandler.onResult(false);
                            }
                        } else {
                            agent.onConnectFailed(Constants.ConnectBleFailed.find(info.status));
                        }
                    }
                }
                return;
            }
            default: {
                BleAgentImpl agent = this.agent;
                GetDeviceInfoRsp rsp = null;
                try {
                    rsp = new GetDeviceInfoRsp(data);
                } catch (Exception e) {
                    Logger2.error("BleAgentImpl", e);
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_FAIL);
                    return;
                }
                agent.log("twoHandshakeRsp: " + rsp.toString());
                // Unlike the older path, success here leaves the device object and retryEnabled
                // unchanged and sends no ping.
                if (rsp.status == 0) {
                    agent.protocolVersion = rsp.portVersion;
                    agent.audioChannel = rsp.audioChannel;
                    agent.supportWifi = rsp.supportWifi;
                    agent.noNsAgc = rsp.noNsAgc;
                    agent.oggAudio = rsp.isOggAudio;

                    agent.log("audioChannel:" + agent.audioChannel);
                    agent.log("supportWifi:" + agent.supportWifi);
                    agent.log("noNsAgc:" + agent.noNsAgc);
                    agent.log("isOggAudio:" + agent.oggAudio);
                    AudioState.mode = agent.audioChannel;
                    agent.connected = true;

                    // batLevelCount is zeroed before readBatteryLevel starts; then the pen name
                    // and the ENABLE_VAD setting are requested with null callbacks.
                    agent.batLevelCount = 0;
                    agent.readBatteryLevel();
                    agent.getPenName(null, null);

                    agent.sendSetting(Constants.CommonSettings.ActionType.READ,
                            Constants.CommonSettings.SettingType.ENABLE_VAD,
                            ((long) 0), 0, null, null);
                } else {
                    agent.onConnectFailed(Constants.ConnectBleFailed.find(rsp.status));
                }
                return;
            }
        }
    }

    /**
     * Called with the outcome of an operation. In every branch, an errorCode of 0 means success
     * and a non-zero code logs and fails the connection.
     */
    @Override
    public void onPacket(byte[] value, int errorCode) {
        switch (this.kind) {
            // Kinds 0 and 5 do the same thing: once the notification enable succeeds, they send
            // the handshake.
            case 0: {
                BleAgentImpl agent = this.agent;
                if (errorCode != 0) {
                    Logger2.warn("BleAgentImpl", "setDataNotify:error-" + errorCode);
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                } else {
                    agent.sendHandshake();
                }
                return;
            }
            case 1: {
                BleAgentImpl agent = this.agent;
                if (errorCode != 0) {
                    Logger2.warn("BleAgentImpl", "setBatteryLevelNotify:error-" + errorCode);
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                } else {
                    BleGattManager gattManager = agent.gattManager;
                    ResponseHandler batteryHandler = new ResponseHandler(agent, 4);
                    UUID service = BleUuids.batteryService;
                    UUID characteristic = BleUuids.batteryLevelChar;
                    int[] codes = {-1};
                    BleRequest request = new BleRequest(BleRequest.OperationType.CharacteristicRead, codes, service,
                            characteristic, null, batteryHandler, null);
                    // startTime is stamped before queuing. A false from add is treated like a
                    // send failure.
                    request.startTime = System.currentTimeMillis();
                    if (!gattManager.queues.add(request)) {
                        Logger2.warn("BleAgentImpl", "readBatteryLevel:fail");
                        agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                    }
                }
                return;
            }
            case 2: {
                BleAgentImpl agent = this.agent;
                if (errorCode != 0) {
                    Logger2.warn("BleAgentImpl", "HandShakeReq:error-" + errorCode);
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                }
                // Runs after an error too. For a bleVersion of 3 or more, this kind starts no timeout.
                if (agent.device.bleVersion < 3) {
                    agent.startHandshakeTimeout(agent.connectTimeout);
                }
                return;
            }
            case 4: {
                BleAgentImpl agent = this.agent;
                if (errorCode != 0) {
                    Logger2.warn("BleAgentImpl", "readBatteryLevel:error-" + errorCode);
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                } else {
                    if (value != null && value.length > 0) {
                        // Only the first byte is kept; a null or empty value leaves batteryLevel
                        // unchanged, but the step still goes on to enable notifications.
                        agent.batteryLevel = value[0];
                    }
                    // The kind 5 instance receives the result of this enable and then sends the
                    // handshake.
                    if (!agent.gattManager.enableNotification(new ResponseHandler(agent, 5))) {
                        Logger2.warn("BleAgentImpl", "setDataNotify:fail");
                        agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                    }
                }
                return;
            }
            case 5: {
                BleAgentImpl agent = this.agent;
                if (errorCode != 0) {
                    Logger2.warn("BleAgentImpl", "setDataNotify:error-" + errorCode);
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                } else {
                    agent.sendHandshake();
                }
                return;
            }
            default: {
                BleAgentImpl agent = this.agent;
                if (errorCode != 0) {
                    Logger2.warn("BleAgentImpl", "HandShakeReq:error-" + errorCode);
                    agent.onConnectFailed(Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                }
                // Starts the handshake timeout whatever the bleVersion is, and also after an error
                // has already failed the connection.
                agent.startHandshakeTimeout(agent.connectTimeout);
                return;
            }
        }
    }

    /**
     * The switch has only a default branch, so every kind stores the agent the same way.
     */
    public ResponseHandler(BleAgentImpl agent, int kind) {
        this.kind = kind;

        switch (kind) {
            default:
                this.agent = agent;
                break;
        }
    }
}
