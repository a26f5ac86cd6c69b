/*
 * Bridges BLE and Wi-Fi socket events to agent state and user callbacks. Each constructor records
 * a kind, and run casts target and argument back to the types that constructor accepted. Kinds 2
 * to 7 receive a WebSocketOperation and act on the WifiAgentImpl held as its listener. Kinds 3 and
 * 4 schedule a second EventTask (kinds 10 and 9) through TaskRunner, so user callbacks run as
 * separate tasks. Heartbeat and hello messages answer the device by adding PendingRequest objects
 * to the socket operation's requestQueue. Kind 0 handles the BLE battery characteristic in the
 * same way and schedules a BleValueTask.
 */
package app.ble2;

import android.bluetooth.BluetoothGattCharacteristic;

import com.torsatec.penblesdk.Constants;

import app.callbacks.MultiTypeCallback;
import app.encoder.PongEncoder;
import app.encoder.WifiConfigEncoder;
import app.messages.DeviceMessage;
import app.messages.ErrorMessage;
import app.messages.HeartbeatMessage;
import app.messages.HelloMessage;
import base.PendingRequest;
import torsatec.sdk.core.HexUtils;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;
import app.wifi.BytesCallback;
import app.wifi.WebSocketOperation;
import app.wifi.WifiAgentImpl;
import app.wifi.WifiAgentTask;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Runs one deferred event. The constructor picked decides kind, and with it how target and
 * argument are cast.
 */
public final class EventTask implements Runnable {
    /**
     * Fixed by the constructor and never changed, so each case's casts match the types that
     * constructor took.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                final BleGattManager.GattCallback gattCallback = (BleGattManager.GattCallback)this.target;
                final BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic)this.argument;
                final BleGattManager.BleStateListener stateListener = gattCallback.operation.listener;
                // Format 17 is BluetoothGattCharacteristic.FORMAT_UINT8, so the first byte is read
                // as an unsigned level from 0 to 255.
                final int intValue = bluetoothGattCharacteristic.getIntValue(17, 0);
                final BleAgentImpl.BleListenerImpl bleListenerImpl = (BleAgentImpl.BleListenerImpl)stateListener;
                final BleAgentImpl agent = bleListenerImpl.agent;
                // Only a changed level is stored and reported. For example, with 80 stored, a
                // notification of 80 does nothing. A notification of 79 stores 79 and schedules
                // BleValueTask kind 3, whose default branch calls batteryLevelUpdate.
                if (agent.batteryLevel != intValue) {
                    agent.batteryLevel = intValue;
                    // Without a listener the new level is still stored, so later comparisons use
                    // it.
                    if (agent.listener != null) {
                        TaskRunner.execute(new BleValueTask(bleListenerImpl, intValue, 3), "batteryLevelUpdate");
                    }
                }
                return;
            }
            case 1: {
                ((BytesCallback)this.target).onData((byte[])this.argument);
                return;
            }
            case 2: {
                final WebSocketOperation webSocketOperation = (WebSocketOperation)this.target;
                final byte[] array = (byte[])this.argument;
                final WifiAgentImpl agent2 = (WifiAgentImpl)webSocketOperation.listener;
                // Kind 2 only logs the length of bytes received from another client; the bytes
                // themselves go nowhere else.
                agent2.logInfo("Other clientReceived dataLength:" + array.length);
                return;
            }
            case 3: {
                final WebSocketOperation webSocketOperation2 = (WebSocketOperation)this.target;
                final DeviceMessage deviceMessage = (DeviceMessage)this.argument;
                final WifiAgentImpl agent3 = (WifiAgentImpl)webSocketOperation2.listener;
                // The callback is checked here, when scheduling; kind 10 calls it without checking
                // again.
                if (agent3.callback != null) {
                    // Passing null as the marker selects the three-argument WifiAgentImpl
                    // constructor, which sets kind 10 and ends in clientTips.
                    TaskRunner.execute(new EventTask(agent3, deviceMessage, null), "clientTips");
                }
                return;
            }
            case 4: {
                final WebSocketOperation webSocketOperation3 = (WebSocketOperation)this.target;
                final DeviceMessage deviceMessage2 = (DeviceMessage)this.argument;
                final WifiAgentImpl agent4 = (WifiAgentImpl)webSocketOperation3.listener;
                // The socket operation is destroyed before the callback is scheduled, so the mode
                // switch is reported only after the WebSocket side is shut down.
                agent4.socketOperation.destroy();
                if (agent4.callback != null) {
                    // Two arguments select the WifiAgentImpl constructor that sets kind 9, which
                    // calls deviceSwitchBtMode.
                    TaskRunner.execute(new EventTask(agent4, deviceMessage2), "deviceSwitchBtMode");
                }
                return;
            }
            case 5: {
                final WebSocketOperation webSocketOperation4 = (WebSocketOperation)this.target;
                final HeartbeatMessage heartbeatMessage = (HeartbeatMessage)this.argument;
                final WifiAgentImpl wifiAgent = (WifiAgentImpl)webSocketOperation4.listener;
                wifiAgent.logInfo("clientPing:" + heartbeatMessage);
                final boolean pending = heartbeatMessage.pending;
                final int lastPosition = heartbeatMessage.lastPosition;
                final int fileOffset = heartbeatMessage.fileOffset;
                // Any of the three heartbeat fields differing causes one update of all three and
                // one WifiAgentTask of kind 5; an identical heartbeat changes nothing.
                if (wifiAgent.pending != pending || wifiAgent.lastPosition != lastPosition || wifiAgent.fileOffset != fileOffset) {
                    wifiAgent.pending = pending;
                    wifiAgent.lastPosition = lastPosition;
                    wifiAgent.fileOffset = fileOffset;
                    if (wifiAgent.callback != null) {
                        TaskRunner.execute(new WifiAgentTask(wifiAgent, 5), "batteryInfoUpdate");
                    }
                }
                // A pong is queued for every heartbeat, whether or not its fields changed.
                wifiAgent.logInfo("send HeartbeatPong");
                final WebSocketOperation socketOperation = wifiAgent.socketOperation;
                final byte[] pong = new PongEncoder().encode();
                // The pong carries id -1 and no callback, so nothing here is notified about it.
                final int[] ids = {-1};
                final PendingRequest pongRequest = new PendingRequest(ids, pong, true, null);
                socketOperation.requestQueue.add(pongRequest);
                return;
            }
            case 6: {
                final WebSocketOperation webSocketOperation5 = (WebSocketOperation)this.target;
                final HelloMessage helloMessage = (HelloMessage)this.argument;
                final WifiAgentImpl agent5 = (WifiAgentImpl)webSocketOperation5.listener;
                agent5.logInfo("clientSayHello:" + helloMessage);
                // sessionCounter is static, so this session id is shared by every WifiAgentImpl
                // instance. It is set even when the SSID check below fails.
                WifiAgentImpl.sessionCounter = helloMessage.sessionId;
                // The agent's SSID is compared in hex form with the SSID the device reports,
                // ignoring case; for example, "ab12" matches a reported "AB12".
                if (HexUtils.toHex(agent5.wifiSsid).toUpperCase().equals(helloMessage.ssid.toUpperCase())) {
                    // The config request carries id 1 and a MultiTypeCallback for this agent,
                    // where the pong has -1 and none.
                    final int[] ids = {1};
                    final String wifiPassword = agent5.wifiPassword;
                    final byte[] config = new WifiConfigEncoder(wifiPassword).encode();
                    final MultiTypeCallback configCallback = new MultiTypeCallback(agent5);
                    final PendingRequest configRequest = new PendingRequest(ids, config, true, configCallback);
                    agent5.socketOperation.requestQueue.add(configRequest);
                }
                else {
                    // On a mismatch the password is not sent, and nothing beyond this log line
                    // happens.
                    agent5.logInfo("---connect WiFi Miss Match---");
                }
                return;
            }
            case 7: {
                final WebSocketOperation webSocketOperation6 = (WebSocketOperation)this.target;
                final ErrorMessage errorMessage = (ErrorMessage)this.argument;
                final WifiAgentImpl agent6 = (WifiAgentImpl)webSocketOperation6.listener;
                // Device errors are only logged as warnings; no callback hears of them.
                agent6.logWarn("clientUniversalErr:" + errorMessage);
                return;
            }
            case 8: {
                final WifiAgentImpl wifiAgent2 = (WifiAgentImpl)this.target;
                final Constants.ConnectWifiFailed connectWifiFailed = (Constants.ConnectWifiFailed)this.argument;
                // Exceptions from the callback are caught and logged under the WifiAgentImpl tag,
                // including the NullPointerException thrown when no callback is set.
                try {
                    wifiAgent2.callback.wifiConnectFail(connectWifiFailed);
                }
                catch (Exception ex) {
                    Logger2.logWarn("WifiAgentImpl", ex, "wifiConnectFail-" + connectWifiFailed);
                }
                return;
            }
            case 9: {
                final WifiAgentImpl wifiAgentImpl = (WifiAgentImpl)this.target;
                final DeviceMessage deviceMessage3 = (DeviceMessage)this.argument;
                // Unlike kind 8, kinds 9 and 10 have no try block, so an exception from the
                // callback leaves run and reaches whatever executes the task.
                wifiAgentImpl.callback.deviceSwitchBtMode(deviceMessage3);
                return;
            }
            case 10: {
                final WifiAgentImpl wifiAgentImpl2 = (WifiAgentImpl)this.target;
                final DeviceMessage deviceMessage4 = (DeviceMessage)this.argument;
                wifiAgentImpl2.callback.clientTips(deviceMessage4);
                return;
            }
            // Kinds 11-13 (message log and connection banner accessibility announcements, receipt
            // fade-in) were library-internal cases of Zendesk messaging, taken from the library jar.
            default:
                return;
        }
    }

    /**
     * Kind 0 takes a GATT callback and the battery characteristic that changed.
     */
    public EventTask(final BleGattManager.GattCallback target, final BluetoothGattCharacteristic argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final BytesCallback target, final byte[] argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kinds 3 and 4 take the same argument types and differ only by the marker parameter, as do
     * kinds 9 and 10 below.
     */
    public EventTask(final WebSocketOperation target, final DeviceMessage argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final WebSocketOperation target, final DeviceMessage argument, final DefaultConstructorMarker marker) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final WebSocketOperation target, final HeartbeatMessage argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final WebSocketOperation target, final HelloMessage argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final WebSocketOperation target, final ErrorMessage argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 2 is declared after kinds 3 to 7, so constructor order does not follow kind numbers.
     */
    public EventTask(final WebSocketOperation target, final byte[] argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final WifiAgentImpl target, final DeviceMessage argument) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final WifiAgentImpl target, final DeviceMessage argument, final DefaultConstructorMarker marker) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 8 carries the reason a Wi-Fi connection failed.
     */
    public EventTask(final WifiAgentImpl wifiAgentImpl, final Constants.ConnectWifiFailed failReason) {
        this.kind = 8;
        this.target = wifiAgentImpl;
        this.argument = failReason;
    }
}
