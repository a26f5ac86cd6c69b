package app.ble2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatec.penblesdk.Constants;

import app.callbacks.MultiTypeCallback;
import app.common.Marker;
import app.encoder.PongEncoder;
import app.encoder.WifiConfigEncoder;
import app.messages.DeviceMessage;
import app.messages.ErrorMessage;
import app.messages.HeartbeatMessage;
import app.messages.HelloMessage;
import app.request.PendingRequest;
import torsatec.sdk.core.HexUtils;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;
import app.wifi.BytesCallback;
import app.wifi.WebSocketOperation;
import app.wifi.WifiAgentImpl;
import app.wifi.WifiAgentTask;
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;
import zendesk.messaging.android.internal.model.MessageLogEntry;
import zendesk.ui.android.common.connectionbanner.ConnectionBannerView;
import zendesk.ui.android.conversation.receipt.MessageReceiptPosition;
import zendesk.ui.android.conversation.receipt.MessageReceiptView;

/**
 * Runs one deferred event. The constructor picked decides kind, and with it how target and
 * argument are cast. Kind 13 comes only from the ImageView constructor, and any other kind also
 * reaches the default branch.
 */
public final class EventTask implements Runnable {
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
                // 17 is FORMAT_UINT8, so the level is one unsigned byte at offset 0, in the range
                // 0 to 255.
                final int intValue = bluetoothGattCharacteristic.getIntValue(17, 0);
                final BleAgentImpl.BleListenerImpl bleListenerImpl = (BleAgentImpl.BleListenerImpl)stateListener;
                final BleAgentImpl agent = bleListenerImpl.agent;
                // Listeners hear about a battery level only when it changes and a listener is set.
                // BleValueTask kind 3 reports it.
                if (agent.batteryLevel != intValue) {
                    agent.batteryLevel = intValue;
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
                // Only the payload length is logged. The bytes are not passed on.
                agent2.logInfo("Other clientReceived dataLength:" + array.length);
                return;
            }
            case 3: {
                final WebSocketOperation webSocketOperation2 = (WebSocketOperation)this.target;
                final DeviceMessage deviceMessage = (DeviceMessage)this.argument;
                final WifiAgentImpl agent3 = (WifiAgentImpl)webSocketOperation2.listener;
                if (agent3.callback != null) {
                    // The three-argument WifiAgentImpl constructor gives kind 10, which calls
                    // onClientTips.
                    TaskRunner.execute(new EventTask(agent3, deviceMessage, null), "clientTips");
                }
                return;
            }
            case 4: {
                final WebSocketOperation webSocketOperation3 = (WebSocketOperation)this.target;
                final DeviceMessage deviceMessage2 = (DeviceMessage)this.argument;
                final WifiAgentImpl agent4 = (WifiAgentImpl)webSocketOperation3.listener;
                // The socket is disconnected before the callback is scheduled, and even when there
                // is no callback.
                agent4.socketOperation.disconnect();
                if (agent4.callback != null) {
                    // The two-argument WifiAgentImpl constructor gives kind 9, which calls
                    // onDeviceSwitchBtMode.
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
                // The update task is scheduled only when pending, lastPosition or fileOffset has
                // changed and a callback is set.
                if (wifiAgent.pending != pending || wifiAgent.lastPosition != lastPosition || wifiAgent.fileOffset != fileOffset) {
                    wifiAgent.pending = pending;
                    wifiAgent.lastPosition = lastPosition;
                    wifiAgent.fileOffset = fileOffset;
                    if (wifiAgent.callback != null) {
                        TaskRunner.execute(new WifiAgentTask(wifiAgent, 5), "batteryInfoUpdate");
                    }
                }
                // A pong is queued on every heartbeat, whether or not anything changed. Its
                // request carries id -1 and no callback.
                wifiAgent.logInfo("send HeartbeatPong");
                final WebSocketOperation socketOperation = wifiAgent.socketOperation;
                final byte[] pong = new PongEncoder().encode();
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
                // The session id is stored before the SSID check, so it is kept even on a
                // mismatch.
                WifiAgentImpl.sessionCounter = helloMessage.sessionId;
                // wifiSsid is hex-encoded and compared with the hello's ssid ignoring case. The
                // password config is queued only on a match.
                if (HexUtils.toHex(agent5.wifiSsid).toUpperCase().equals(helloMessage.ssid.toUpperCase())) {
                    final int[] ids = {1};
                    final String wifiPassword = agent5.wifiPassword;
                    final byte[] config = new WifiConfigEncoder(wifiPassword).encode();
                    final MultiTypeCallback configCallback = new MultiTypeCallback(agent5);
                    final PendingRequest configRequest = new PendingRequest(ids, config, true, configCallback);
                    agent5.socketOperation.requestQueue.add(configRequest);
                }
                else {
                    agent5.logInfo("---connect WiFi Miss Match---");
                }
                return;
            }
            case 7: {
                final WebSocketOperation webSocketOperation6 = (WebSocketOperation)this.target;
                final ErrorMessage errorMessage = (ErrorMessage)this.argument;
                final WifiAgentImpl agent6 = (WifiAgentImpl)webSocketOperation6.listener;
                agent6.logWarn("clientUniversalErr:" + errorMessage);
                return;
            }
            case 8: {
                final WifiAgentImpl wifiAgent2 = (WifiAgentImpl)this.target;
                final Constants.ConnectWifiFailed connectWifiFailed = (Constants.ConnectWifiFailed)this.argument;
                try {
                    // A callback exception is only logged here. Kinds 9 and 10 have no try, so an
                    // exception from them propagates.
                    wifiAgent2.callback.onConnectFail(connectWifiFailed);
                }
                catch (Exception ex) {
                    Logger2.logWarn("WifiAgentImpl", ex, "wifiConnectFail-" + connectWifiFailed);
                }
                return;
            }
            case 9: {
                final WifiAgentImpl wifiAgentImpl = (WifiAgentImpl)this.target;
                final DeviceMessage deviceMessage3 = (DeviceMessage)this.argument;
                // Kinds 9 and 10 are scheduled by kinds 4 and 3 only after those have checked that
                // the callback is set.
                wifiAgentImpl.callback.onDeviceSwitchBtMode(deviceMessage3);
                return;
            }
            case 10: {
                final WifiAgentImpl wifiAgentImpl2 = (WifiAgentImpl)this.target;
                final DeviceMessage deviceMessage4 = (DeviceMessage)this.argument;
                wifiAgentImpl2.callback.onClientTips(deviceMessage4);
                return;
            }
            case 11: {
                MessageLogView.announceNewMessageContentForAccessibility$lambda$9((MessageLogView)this.target, (MessageLogEntry.MessageContainer)this.argument);
                return;
            }
            case 12: {
                final ConnectionBannerView connectionBannerView = (ConnectionBannerView)this.target;
                final String accessibilityAnnouncement = (String)this.argument;
                connectionBannerView.p.announceForAccessibility(accessibilityAnnouncement);
                return;
            }
            default: {
                final ImageView imageView = (ImageView)this.target;
                final MessageReceiptView messageReceiptView = (MessageReceiptView)this.argument;
                imageView.setVisibility(View.VISIBLE);
                // Fades the receipt label in
                final TextView label = messageReceiptView.o;
                // Any running animation is cancelled first, so it cannot overwrite the reset
                // alpha.
                label.animate().cancel();
                label.setAlpha(0.0F);
                label.setVisibility(View.INVISIBLE);
                // The label fades from alpha 0 to 1 over 300 ms.
                label.animate().alpha(1.0F).setDuration(300L).withEndAction(new androidx.activity.d_2(label)).start();
                if (messageReceiptView.q.a.b_4 == MessageReceiptPosition.OUTBOUND_SENDING) {
                    messageReceiptView.a();
                }
                else {
                    messageReceiptView.o.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    public EventTask(final ImageView target, final MessageReceiptView argument) {
        this.kind = 13;
        this.target = target;
        this.argument = argument;
    }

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

    public EventTask(final WebSocketOperation target, final DeviceMessage argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The Marker only selects this overload, kind 4, and is not stored.
     */
    public EventTask(final WebSocketOperation target, final DeviceMessage argument, final Marker marker) {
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

    /**
     * The Marker only selects this overload, kind 10, and is not stored.
     */
    public EventTask(final WifiAgentImpl target, final DeviceMessage argument, final Marker marker) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final WifiAgentImpl wifiAgentImpl, final Constants.ConnectWifiFailed failReason) {
        this.kind = 8;
        this.target = wifiAgentImpl;
        this.argument = failReason;
    }

    public EventTask(final MessageLogView target, final MessageLogEntry.MessageContainer argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final ConnectionBannerView target, final String argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }
}
