/*
 * Drives the Wi-Fi side of the pen device. It joins the device's hotspot through WifiConnector,
 * talks to the device over the socket link held in WebSocketOperation, and turns results into
 * calls on the app's WifiConnectCallback. connectWifi checks the app key and connects in
 * ValidateAndConnectTask, guarded by the connecting flag and by a connect timeout kept on
 * timeoutHandler as message 1. File sync queues a request whose replies go to a SyncSession, which
 * tracks the received offset. On a gap, the session asks for the file status and waits on a
 * countdown before resending. Results for the app are posted as WifiAgentTask or EventTask jobs on
 * TaskRunner.
 */
package app.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.BleDevice;
import com.torsatec.penblesdk.entity.WifiStatus;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.concurrent.ThreadPoolExecutor;

import adapter.MultiplexCallback;
import pen.ble.WifiAgentCallback;
import base.PendingRequest;
import strings.StringBuilderFactory;
import callback.ResultCallback;
import app.ble2.EventTask;
import app.wifi.connect.WifiConnectCallback;
import packet.FileContentPacket;
import packet.FileStatusPacket;
import packet.FileSyncPacket;
import request.FileStatusRequest;
import request.FileSyncRequest;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;

public class WifiAgentImpl implements WifiAgentCallback, WebSocketOperation.ConnectionListener, WifiConnector.WifiCallback {
  public static int sessionCounter = 1;
  public final Context context;
  public final WifiConnector wifiManager;
  public final WebSocketOperation socketOperation;
  public final String appKey;
  public final WifiAgentImpl.TimeoutHandler timeoutHandler;
  public WifiConnectCallback callback;
  /**
   * True from connectWifi until ValidateAndConnectTask finishes; a second connectWifi call in the
   * meantime is ignored.
   */
  public boolean connecting = false;
  public BleDevice bleDevice = null;
  public String wifiSsid = "";
  public String wifiPassword = "";
  public boolean connected = false;
  public boolean pending = false;
  /**
   * lastPosition, fileOffset and pending are the values WifiAgentTask id 5 passes to the callback;
   * wifiDisconnected resets them.
   */
  public int lastPosition = -1;
  public int fileOffset = -1;
  /**
   * wifiDisconnected resets state and reports to the app only while this is non-null.
   */
  public WifiInfo wifiInfo;
  /**
   * True while a file status check after a packet gap is in progress, as set by SyncTask id 2;
   * syncFile clears it.
   */
  public boolean packetLossStop = false;

  @SuppressLint({"HandlerLeak"})
  public class TimeoutHandler extends Handler {
    private TimeoutHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Message 1 is the connect timeout armed by ValidateAndConnectTask. Any further queued
      // copies are removed, and notifyConnectFail removes it too.
      if (msg.what == 1) {
        this.removeMessages(1);
        notifyConnectFail(Constants.ConnectWifiFailed.TIME_OUT);
      }

    }
  }

  public WifiAgentImpl(Context context, String appKey) {
    this.logInfo("--- create ---");
    this.context = context;

    this.appKey = appKey;
    this.timeoutHandler = new WifiAgentImpl.TimeoutHandler();
    this.wifiManager = new WifiConnector(context);
    // Both helpers report back to this object, which is why SocketServerHandler can cast the
    // listener to WifiAgentImpl.
    this.wifiManager.listener = this;
    this.socketOperation = new WebSocketOperation();
    this.socketOperation.listener = this;
  }

  public final void syncFile(long sessionId, int sequence, int startPosition, int fileType, boolean resending, ResultCallback<FileStatusPacket> statusCallback, ResultCallback<FileContentPacket> contentCallback) {
    // Each call starts a fresh status-check state and a new SyncSession whose lastPosition begins
    // at startPosition.
    this.packetLossStop = false;
    // Codes 12 and 13 keep the request pending in SocketServerHandler, so the session keeps
    // getting replies. Because async is false, onData runs on the thread that delivers the frame.
    PendingRequest request = new PendingRequest(new int[]{12, 13},
            new FileSyncRequest(sessionId, sequence, startPosition, fileType).toBytes(),
            false, new SyncSession(this, sessionId, sequence, startPosition, fileType, resending, statusCallback, contentCallback));
    this.socketOperation.requestQueue.add(request);
  }

  /**
   * Joins the hotspot device opened: its SSID is the device name and the key the bind token. The
   * app key is checked first (ValidateAndConnectTask).
   */
  @Override
  public void connectWifi(BleDevice device, String uuid, int timeoutMs) {
    if (this.connecting) {
      this.logWarn("frequently connectWifi ignore!!!");
      return;
    }
    this.connecting = true;
    this.bleDevice = device;
    TaskRunner.execute(new ValidateAndConnectTask(this, timeoutMs, device.name, uuid, device.name, uuid), "connectWifi");
  }

  /** Leaves the hotspot: the socket server is closed and the state reset. */
  @Override
  public void disconnectWifi() {
    // The connect timeout is cancelled first, so tearing down is not followed by a TIME_OUT
    // report.
    this.timeoutHandler.removeMessages(1);
    // Only a network id other than -1 is removed, and the field is reset so a second call skips
    // this step.
    if (this.wifiManager.networkId != -1) {
      this.wifiManager.wifiManager.removeNetwork(this.wifiManager.networkId);
      this.wifiManager.networkId = -1;
    }
    this.wifiDisconnected();
  }

  /** The connector lost the hotspot. */
  public void onWifiDisconnected() {
    this.wifiDisconnected();
  }

  /** The phone's Wi-Fi was switched on or off. */
  public void wifiStateChanged(WifiStatus state, WifiStatus statePre) {
    if (this.callback != null) {
      // The arguments are passed previous state first, the reverse of this method's order.
      this.callback.wifiStatusChange(statePre, state);
    }
  }

  public final void logInfo(String message) {
    Logger2.info("WifiAgentImpl", message);
  }

  public final void notifyConnectFail(Constants.ConnectWifiFailed failedCode) {
    // Every failure report also cancels the pending connect timeout.
    this.timeoutHandler.removeMessages(1);
    this.logWarn("wifiConnectFail-" + failedCode);
    if (this.callback != null) {
      TaskRunner.submit(new EventTask(this, failedCode), "wifiConnectFail");
    }

  }

  public final void logWarn(String message) {
    Logger2.warn("WifiAgentImpl", message);
  }

  public void onClientDisconnect() {
    this.logInfo("clientDisconnect");
    // Reported only if the link had been marked connected. The flag is cleared either way, so
    // repeated disconnects are reported once.
    if (this.connected && this.callback != null) {
      TaskRunner.submit(new WifiAgentTask(this, 4), "clientDisconnect");
    }

    this.connected = false;
  }

  public void requestFileStatus(long sessionId, int sequence, ResultCallback<FileSyncPacket> fileCallback) {
    // Code 15 is not in SocketServerHandler's keep-pending list, so the request is dropped after
    // its one reply. That reply is delivered on a TaskRunner job because async is true.
    PendingRequest request = new PendingRequest(new int[] {15},
            new FileStatusRequest(sessionId, sequence).toBytes(),
            true, new MultiplexCallback(this, fileCallback));
    socketOperation.requestQueue.add(request);
  }

  public void wifiDisconnected() {
    this.logWarn("wifiDisconnected--------");
    // The socket link is torn down on every call, even when no state is reset below.
    this.socketOperation.destroy();
    if (this.wifiInfo != null) {
      this.wifiInfo = null;
      this.connected = false;
      this.pending = false;
      this.lastPosition = -1;
      this.fileOffset = -1;
      this.bleDevice = null;
      this.wifiSsid = "";
      this.wifiPassword = "";
      if (this.callback != null) {
        TaskRunner.submit(new WifiAgentTask(this, 0), "wifiDisconnected");
      }

    }
  }

  /**
   * Receives the replies to one syncFile request: code 12 carries file status and code 13 file
   * content. lastPosition is the next offset expected. stopped makes sure only one of onData,
   * SyncCallback and the countdown restarts the sync.
   */
  public static class SyncSession implements BytesCallback {
    public final WifiAgentImpl wifiAgent;
    public final long sessionId;
    public final int sequence;
    public final int startPosition;
    public final int fileType;
    public final ResultCallback<FileStatusPacket> statusCallback;
    public final ResultCallback<FileContentPacket> contentCallback;
    public int lastPosition;
    public boolean resending;
    public boolean stopped;
    public long timeoutMs;
    public ThreadPoolExecutor timeoutExecutor;
    /**
     * The countdown, SyncTask id 0, which startTimeout runs on timeoutExecutor.
     */
    public final Runnable timeoutTask;

    public SyncSession(WifiAgentImpl wifiAgent, long sessionId, int sequence, int startPosition, int fileType, boolean resending, ResultCallback<FileStatusPacket> statusCallback, ResultCallback<FileContentPacket> contentCallback) {
      this.wifiAgent = wifiAgent;
      this.sessionId = sessionId;
      this.sequence = sequence;
      this.startPosition = startPosition;
      this.fileType = fileType;
      this.statusCallback = statusCallback;
      this.contentCallback = contentCallback;
      this.lastPosition = startPosition;
      this.resending = resending;
      this.stopped = false;
      this.timeoutMs = 5000L;
      this.timeoutExecutor = null;
      this.timeoutTask = new SyncTask(this, sessionId, sequence, fileType, statusCallback, contentCallback, 0);
    }

    @Override
    public void onData(byte[] data) {
      int code = (int) TntBleCommUtils.getInstance().readInt(16, data, 4);
      switch (code) {
        case 12:
          FileStatusPacket fileStatusPacket = null;

          try {
            fileStatusPacket = new FileStatusPacket(data);
          } catch (Exception e) {
            Logger2.exceptionWith("WifiAgentImpl", e, "onFileStatusResponse Error");
          }

          boolean isNextSync = true;
          // A parsed status with size 0 or less keeps the pending request. Anything else,
          // including a packet that failed to parse, removes every pending request waiting for
          // code 12. For a syncFile request that also ends its content replies.
          if (fileStatusPacket != null && fileStatusPacket.size <= 0) {
            isNextSync = false;
          } else {
            wifiAgent.socketOperation.removeResponse(12);
          }

          // While resending, a status with size 0 or less is not passed on. Otherwise the callback
          // gets the packet, which is null if parsing failed.
          if (!this.resending || isNextSync) {
            if (statusCallback != null) {
              statusCallback.onResult(fileStatusPacket);
            }
          }
          break;
        case 13:
          FileContentPacket fileContentPacket = null;

          try {
            fileContentPacket = new FileContentPacket(data);
          } catch (Exception e) {
            Logger2.exceptionWith("WifiAgentImpl", e, "onFileContentResponse Error");
          }

          if (fileContentPacket != null) {
            // Content for another session is logged and dropped without touching the offsets.
            if (fileContentPacket.sessionId != sessionId) {
              wifiAgent.logWarn(StringBuilderFactory.create("sessionId Mismatch:").append(sessionId).append(" this session:").append(fileContentPacket).toString());
              return;
            }
            if (fileContentPacket.packetLossFlag == 1) {
              // A loss-flagged packet during a status check restarts the sync once through
              // SyncTask id 1.
              if (wifiAgent.packetLossStop) {
                if (!stopped) {
                  stopped = true;
                  stopTimeout();
                  wifiAgent.logInfo("---isPacketLossStopSync---");
                  TaskRunner.submit(new SyncTask(this, sessionId, sequence, fileType, statusCallback, contentCallback, 1), "wifiFileSync");
                }
              } else if (this.lastPosition != startPosition && !resending) {
                wifiAgent.socketOperation.removeResponse(13);
                if (contentCallback != null) {
                  contentCallback.onResult(fileContentPacket);
                }
              }
            } else {
              int fileOffset = fileContentPacket.fileOffset;
              int lastPosition = this.lastPosition;
              // The gap between where the packet starts and the offset expected. With lastPosition
              // 1024 and fileOffset 2048, 1024 bytes are missing; a negative value means the
              // packet repeats data already counted.
              int lossPack = fileOffset - lastPosition;
              if (lossPack != 0) {
                String errMsg = StringBuilderFactory.create("lastPosition:").append(this.lastPosition)
                        .append(" fileOffset:").append(fileOffset)
                        .append(" lossPacketSize:").append(lossPack)
                        .append(" isPacketLossStopSync:").append(wifiAgent.packetLossStop)
                        .toString();

                wifiAgent.logWarn(errMsg);
                // During a status check a gap only restarts the five-second countdown. Otherwise a
                // non-negative gap starts one resend through SyncTask id 2, and a negative gap is
                // only logged.
                if (wifiAgent.packetLossStop) {
                  startTimeout();
                } else if (lossPack >= 0 && !resending) {
                  // Set before submitting, so further gapped packets do not start another status
                  // check.
                  resending = true;
                  // 丢包则重新请求
                  wifiAgent.logWarn(StringBuilderFactory.create("start resend syncFileStart(sessionId:").append(sessionId).append(",lastPosition:").append(this.lastPosition).append(")").toString());
                  TaskRunner.submit(new SyncTask(this, sessionId, sequence, fileType, statusCallback, contentCallback, 2), "fileSyncLossPkgStop");
                }
              } else {
                resending = false;
                // With no gap the packet is accepted and the expected offset moves on, e.g. 1024
                // plus 512 data bytes gives 1536.
                this.lastPosition = lastPosition + fileContentPacket.data.length;
                if (contentCallback != null) {
                  contentCallback.onResult(fileContentPacket);
                }
              }
            }
          }
          break;
      }

    }

    public void startTimeout() {
      this.timeoutMs = 5000L;
      // The executor is created only once. While a countdown runs, calling this again just puts
      // timeoutMs back to 5000, extending the wait.
      if (this.timeoutExecutor == null) {
        this.timeoutExecutor = TaskRunner.createExecutor("TimeoutSyncFileStopWifi");
        this.timeoutExecutor.execute(this.timeoutTask);
      }
    }

    public void stopTimeout() {
      ThreadPoolExecutor timeoutExecutor = this.timeoutExecutor;
      if (timeoutExecutor != null) {
        // Shutting down and clearing the field makes the countdown return at its next 10 ms tick
        // without restarting anything.
        timeoutExecutor.shutdown();
        this.timeoutExecutor = null;
      }

    }
  }
}
