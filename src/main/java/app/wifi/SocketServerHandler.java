/*
 * Runs the WebSocket server side of the Wi-Fi link and routes each event into the shared
 * WebSocketOperation state. Opening a connection makes it the current client. Closes and errors
 * reset that state and tell the listener only when they come from the current client. Each binary
 * frame is first matched by its message code against the pending requests that WebSocketOperation
 * sent, and the matching request's callback gets the reply. Frames with no matching request are
 * parsed by code and posted to the listener as EventTask jobs on TaskRunner. The listener must be
 * a WifiAgentImpl, because several handlers cast it.
 */
package app.wifi;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import base.PendingRequest;
import strings.StringBuilderFactory;
import torsatec.sdk.core.HexUtils;
import app.ble2.EventTask;
import app.messages.DeviceMessage;
import app.messages.ErrorMessage;
import app.messages.HeartbeatMessage;
import app.messages.HelloMessage;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;

public class SocketServerHandler extends WebSocketServer {

    public final WebSocketOperation operation;

    /**
     * Only builds the server, so start() must be called separately before any callback runs. Every
     * callback reads and writes its state through operation.
     */
    public SocketServerHandler(WebSocketOperation operation,
                               InetSocketAddress address, int decoderCount) {
        super(address, decoderCount, null);
        this.operation = operation;
    }

    @Override
    public void onClose(WebSocket conn, int i, String reason, boolean remote) {
      // Logged for every close, including closes of connections that a newer client has already
      // replaced.
      String message = StringBuilderFactory.create("client socket close ").append(conn.getRemoteSocketAddress().getHostString())
              .append(" code:").append(i)
              .append(" reason:").append(reason)
              .append(" remote:").append(remote)
              .toString();
      Logger2.warn("WebSocketOperation", message);
      // onOpen overwrites operation.client without closing the old connection. A late close from
      // that old connection must therefore neither clear the newer client nor report a disconnect.
      if (operation.client != conn) {
        return;
      }
      operation.client = null;
      if (operation.listener != null) {
        ((WifiAgentImpl) operation.listener).onClientDisconnect();
      }

    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
      // conn is null when the error belongs to the server itself, such as a failed bind, so the
      // host is left empty.
      String host = conn != null ? conn.getRemoteSocketAddress().getHostString() : "";
      String message = ex.getLocalizedMessage();
      this.operation.logError("server Error " + host + " Exception:" + message);
      // A bind failure on the port. Message 1 of timeoutHandler is the pending connect timeout,
      // which is cancelled so that TIME_OUT is not reported as well. WifiAgentTask id 2 then
      // reports SERVER_PORT_USED to the callback.
      if (message != null && message.contains("Address already in use")) {
        Logger2.warn("WebSocketOperation", "webSocketServer Address already in use");
        if (operation.listener != null) {
          WifiAgentImpl agent = (WifiAgentImpl) operation.listener;
          agent.timeoutHandler.removeMessages(1);
          agent.connected = false;
          if (agent.callback != null) {
            TaskRunner.submit(new WifiAgentTask(agent, 2), "handshake_fail");
          }
        }

      } else if (conn == null || conn == operation.client) {
        // Any other error of the server or of the current client closes and drops that client and
        // reports a disconnect; an error of a replaced connection leaves the current one alone.
        WebSocket client = operation.client;
        if (client != null) {
          client.close();
        }
        operation.client = null;
        if (operation.listener != null) {
          ((WifiAgentImpl) operation.listener).onClientDisconnect();
        }

      }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
      // Text frames are only logged; the protocol is handled in the binary overload.
      String info = StringBuilderFactory.create("new String Message ").append(conn.getRemoteSocketAddress().getHostString())
              .append(" :").append(message)
              .toString();
      Logger2.debug("WebSocketOperation", info);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
      byte[] datas = bytes.array();
      if (Logger2.isDebug()) {
          String message = StringBuilderFactory.create("new bytes Message ").append(conn.getRemoteSocketAddress().getHostString())
                  .append(" :").append(HexUtils.toHex(datas))
                  .toString();
          Logger2.debug("WebSocketOperation", message);
      }

      // The message code is read from the packet header at offset 4. It selects the matching
      // pending request or, failing that, the message type handled below.
      int code = (int) TntBleCommUtils.getInstance().readInt(16, datas, 4);
      PendingRequest response = null;
      if (operation.pendingResponses.size() > 0) {
        // Walks from the newest pending request back to the oldest. The newest one whose codes
        // contain this code answers, and every older one waiting for the same code is discarded.
        // Removing at index i while counting down leaves the unvisited lower indices in place.
        for (int i = operation.pendingResponses.size() - 1; i >= 0; --i) {
          PendingRequest request = operation.pendingResponses.get(i);
          if (operation.containsCode(request.codes, code)) {
            if (response == null) {
              response = request;
            } else {
              operation.pendingResponses.remove(i);
            }
          }
        }
      }

      BytesCallback callback;
      if (response != null) {
          switch (code) {
              case 11:
              case 12:
              case 13:
              case 100:
              case 101:
                  // the request stays pending for these response codes
                  break;
              default:
                  // Any other code ends the request after this one reply.
                  operation.pendingResponses.remove(response);
                  break;
          }

          callback = response.callback;
          // Async requests get the reply on a TaskRunner job; the others are called directly on
          // the thread that delivered the frame.
          if (response.async) {
              TaskRunner.submit(new EventTask(callback, datas), "clientResponse");
          } else {
              callback.onData(datas);
          }

        // A matched reply is never also dispatched as an unsolicited message below.
        return;
      }

      DeviceMessage deviceMessage;
      // Unsolicited messages are parsed into their message type. A parse exception is logged and
      // the frame dropped, and an event is posted only when a listener is set.
      switch (code) {
          case 3:
              operation.logInfo("--- client Heartbeat Ping ---");
              HeartbeatMessage heartbeat;
              try {
                  heartbeat = new HeartbeatMessage(datas);
              } catch (Exception e) {
                  operation.logError(StringBuilderFactory.create("heartbeatPing pkg Error:").append(e.getLocalizedMessage()).toString());
                  return;
              }

              if (operation.listener != null) {
                  TaskRunner.submit(new EventTask(operation, heartbeat), "clientHeartbeatPing");
              }

              break;
          case 2:
              operation.logInfo("--- client SayHello ---");
              HelloMessage helloMessage;
              try {
                  helloMessage = new HelloMessage(datas);
              } catch (Exception e) {
                  operation.logError(StringBuilderFactory.create("clientSayHello pkg Error:").append(e.getLocalizedMessage()).toString());
                  return;
              }

              if (operation.listener != null) {
                  TaskRunner.submit(new EventTask(operation, helloMessage), "clientSayHello");
              }

              break;
          case 0:
              operation.logInfo("--- client UniversalErr ---");
              ErrorMessage errMessage;
              try {
                  errMessage = new ErrorMessage(datas);
              } catch (Exception e) {
                  operation.logError(StringBuilderFactory.create("clientUniversalErr pkg Error:").append(e.getLocalizedMessage()).toString());
                  return;
              }

              if (operation.listener != null) {
                  TaskRunner.submit(new EventTask(operation, errMessage), "clientUniversalErr");
              }
              break;
          case 4:
              operation.logInfo("--- client Wifi Close ---");
              try {
                  deviceMessage = new DeviceMessage(datas, 2);
              } catch (Exception e) {
                  operation.logError(StringBuilderFactory.create("WifiCloseRsp pkg Error:").append(e.getLocalizedMessage()).toString());
                  return;
              }

              if (operation.listener != null) {
                  TaskRunner.submit(new EventTask(operation, deviceMessage, null), "clientWifiClosing");
              }
              break;
          case 5:
              operation.logInfo("--- client Tips ---");
              try {
                  deviceMessage = new DeviceMessage(datas, 1);
              } catch (Exception e) {
                  operation.logError(StringBuilderFactory.create("clientTips pkg Error:").append(e.getLocalizedMessage()).toString());
                  return;
              }

              if (operation.listener != null) {
                  TaskRunner.submit(new EventTask(operation, deviceMessage), "clientTips");
              }

              break;
          // Unknown codes reach the listener as raw bytes.
          default:
              if (operation.listener != null) {
                  TaskRunner.submit(new EventTask(operation, datas), "socketOtherMessage");
              }

              break;
      }

    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        operation.logInfo(StringBuilderFactory.create("new client wifiConnected:").append(conn.getRemoteSocketAddress().getHostString()).toString());
        // The newest connection becomes the only client that requests are sent to; see the
        // identity check in onClose.
        operation.client = conn;
        if (operation.listener != null) {
            ((WifiAgentImpl) operation.listener).logInfo("clientConnected");
        }

    }

    @Override
    public void onStart() {
        // Reads the bound address through operation.server, so that field must point to this
        // server by the time it has started.
        String msg = StringBuilderFactory.create("server create success:").append(operation.server.getAddress().toString()).toString();
        operation.logInfo(msg);
    }
}
