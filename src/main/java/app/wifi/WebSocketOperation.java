/*
 * Holds the shared state of the Wi-Fi socket link: the server, the one current client, the
 * outgoing request queue and the requests still waiting for replies. workerLoop sends queued
 * requests one at a time over the client while it is connected, polling every 30 ms. sendRequest
 * files each request that has a callback in pendingResponses, where SocketServerHandler matches
 * incoming replies by code. destroy shuts the executor down, which ends workerLoop, then clears
 * both lists and closes the client and server.
 */
package app.wifi;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.WebSocket;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.server.WebSocketServer;

import base.PendingRequest;
import torsatec.sdk.core.HexUtils;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public class WebSocketOperation {
  public WebSocketServer server;
  public WebSocket client;
  public ConnectionListener listener;
  public volatile PendingRequest currentRequest;
  public ExecutorService executor;
  /**
   * Filled by WifiAgentImpl and drained by workerLoop; destroy clears it.
   */
  public final LinkedBlockingQueue<PendingRequest> requestQueue = new LinkedBlockingQueue<>();
  /**
   * Sent requests that still expect a reply. SocketServerHandler matches them newest first and
   * removes them per reply code; removeResponse also removes them.
   */
  public final LinkedList<PendingRequest> pendingResponses = new LinkedList<>();

  public final Runnable workerLoop = new Runnable() {
    @Override
    public void run() {
      // Any exception, including an interrupted sleep, is logged and the polling starts over. The
      // loop ends only when executor is null or shut down.
      while (true) {
        try {
          while (true) {
            ExecutorService executor = WebSocketOperation.this.executor;
            if (executor == null || executor.isShutdown()) {
              return;
            }

            if (isConnected() && !requestQueue.isEmpty()) {
              if (currentRequest == null) {
                PendingRequest next = requestQueue.take();
                if (sendRequest(WebSocketOperation.this, next)) {
                  continue;
                }
              } else {
                PendingRequest current = currentRequest;
                // a request still marked as current after one second is dropped
                if (System.currentTimeMillis() - current.timestamp >= 1000L) {
                  currentRequest = null;
                }
              }
              Thread.sleep(30L);
              continue;
            }

            Thread.sleep(30L);
          }
        } catch (Exception e) {
          Logger2.exception("WebSocketOperation", e);
        }
      }
    }
  };

  public static boolean sendRequest(WebSocketOperation self, PendingRequest item) {
    // Serialises callers on the operation object while currentRequest is set, filed and written to
    // the client.
    synchronized (self) {
      // Returns false without sending when no client is open or item is null.
      if (self.isConnected() && item != null) {
        self.currentRequest = item;
        BytesCallback callback = self.currentRequest.callback;
        Logger2.info("WebSocketOperation",
            HexUtils.toHex(self.currentRequest.data) + "-checkRequest-"
                + Arrays.toString(self.currentRequest.codes) + "-response:"
                + (callback != null));
        byte[] packet = self.currentRequest.data;
        // Pending before it is sent, so that a reply arriving at once finds its request.
        if (callback != null) {
          self.pendingResponses.add(self.currentRequest);
        }
        self.client.send(packet);

        self.currentRequest = null;
        return true;
      } else {
        return false;
      }
    }
  }

  public void destroy() {
    Logger2.warn("WebSocketOperation", "---destroy---");
    ExecutorService executor = this.executor;
    if (executor != null && !executor.isShutdown()) {
      this.executor.shutdown();
    }

    this.executor = null;
    requestQueue.clear();
    pendingResponses.clear();

    logInfo("---server stop---");
    WebSocket client = this.client;
    if (client != null) {
      client.close();
    }
    this.client = null;
    WebSocketServer server = this.server;
    if (server != null) {
      try {
        // Waits up to 1000 ms for the server to close its connections and threads.
        server.stop(1000);
      } catch (InterruptedException e) {
        String message = "stopServer Error:" + e.getLocalizedMessage();
        this.logError(message);
      }
    }
    this.server = null;
  }

  public final boolean containsCode(int[] codes, int code) {
    for (int i : codes) {
      if (i == code) {
        return true;
      }
    }

    return false;
  }

  public void removeResponse(int code) {
    if (pendingResponses.size() > 0) {
      // Goes from the end so that removing index i does not shift entries still to be visited.
      // Every request whose codes include the code is removed, not just the first.
      for (int i = pendingResponses.size() - 1; i >= 0; --i) {
        int[] codes = pendingResponses.get(i).codes;
        if (containsCode(codes, code)) {
          pendingResponses.remove(i);
          Logger2.info("WebSocketOperation", "removeResponseBean:" + Arrays.toString(codes));
        }
      }
    }

  }

  public final void logError(String message) {
    Logger2.error("WebSocketOperation", message);
  }

  /**
   * True only when a server exists and the current client's socket is OPEN; otherwise workerLoop
   * neither takes nor sends requests.
   */
  public boolean isConnected() {
    if (server != null) {
      WebSocket client = this.client;
      if (client != null && client.getReadyState() == ReadyState.OPEN) {
        return true;
      }
    }

    return false;
  }

  public final void logInfo(String message) {
    Logger2.info("WebSocketOperation", message);
  }

  public interface ConnectionListener {}
}
