/*
 * Delivers one wifi or client event that carries no data to every registered client listener.
 * ClientListenerHolder builds an instance with one of the type codes and hands it to TaskRunner.
 * run picks the WifiConnectCallback method by that code, copies the agent's clientListeners and
 * calls the method on each entry. Every branch reports a failure through Logger2 under CyleRix.TAG
 * rather than letting it escape run.
 */
package cylerix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import app.wifi.connect.WifiConnectCallback;

public final class ClientEventRunnable implements Runnable {
    /**
     * Type codes passed by ClientListenerHolder; each one selects the callback it is named after.
     */
    static final int WIFI_DISCONNECT = 0;
    static final int WIFI_CONNECTED = 1;
    static final int CLIENT_DISCONNECT = 2;
    static final int WIFI_SCAN_FINISH = 3;
    static final int CLIENT_CONNECTED = 4;

    public final int type;
    public final CyleRix.ClientListenerHolder holder;

    public ClientEventRunnable(CyleRix.ClientListenerHolder clientListenerHolder, int type) {
        this.type = type;
        this.holder = clientListenerHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The branches differ only in the callback they call and the log text, so any change to
        // the dispatch pattern must be repeated in each of them.
        switch (type) {
            case WIFI_DISCONNECT: {
                CyleRix.ClientListenerHolder holder = this.holder;
                // ClientListenerHolder always passes itself, so holder is not null on that path; a
                // null holder would throw here, outside the try, and would not be logged.
                Objects.requireNonNull(holder);
                try {
                    // The holder checked the list only when scheduling, so it is checked again at
                    // run time. Iterating a copy means listeners added or removed meanwhile do not
                    // affect this pass.
                    if (holder.agent.clientListeners != null) {
                        ArrayList<WifiConnectCallback> listeners = new ArrayList<>(holder.agent.clientListeners);
                        Iterator<WifiConnectCallback> it = listeners.iterator();
                        // One try wraps the whole loop, so an exception from one listener skips
                        // the listeners after it and is logged once.
                        while (it.hasNext()) {
                            it.next().wifiDisconnected();
                        }
                        // Clearing empties only the local copy; the agent's list is untouched.
                        listeners.clear();
                    }
                } catch (Exception e) {
                    Logger2.error(CyleRix.TAG, e, "CyleRix-wifiDisconnected-");
                }
                return;
            }
            case WIFI_CONNECTED: {
                CyleRix.ClientListenerHolder holder = this.holder;
                Objects.requireNonNull(holder);
                try {
                    if (holder.agent.clientListeners != null) {
                        ArrayList<WifiConnectCallback> listeners = new ArrayList<>(holder.agent.clientListeners);
                        Iterator<WifiConnectCallback> it = listeners.iterator();
                        while (it.hasNext()) {
                            it.next().wifiConnected();
                        }
                        listeners.clear();
                    }
                } catch (Exception e) {
                    Logger2.error(CyleRix.TAG, e, "CyleRix-wifiConnected-");
                }
                return;
            }
            case CLIENT_DISCONNECT: {
                CyleRix.ClientListenerHolder holder = this.holder;
                Objects.requireNonNull(holder);
                try {
                    if (holder.agent.clientListeners != null) {
                        ArrayList<WifiConnectCallback> listeners = new ArrayList<>(holder.agent.clientListeners);
                        Iterator<WifiConnectCallback> it = listeners.iterator();
                        while (it.hasNext()) {
                            it.next().clientDisconnect();
                        }
                        listeners.clear();
                    }
                } catch (Exception e) {
                    Logger2.error(CyleRix.TAG, e, "CyleRix-clientDisconnect-");
                }
                return;
            }
            case WIFI_SCAN_FINISH: {
                CyleRix.ClientListenerHolder holder = this.holder;
                Objects.requireNonNull(holder);
                try {
                    if (holder.agent.clientListeners != null) {
                        ArrayList<WifiConnectCallback> listeners = new ArrayList<>(holder.agent.clientListeners);
                        Iterator<WifiConnectCallback> it = listeners.iterator();
                        while (it.hasNext()) {
                            it.next().wifiScanFinish();
                        }
                        listeners.clear();
                    }
                } catch (Exception e) {
                    Logger2.error(CyleRix.TAG, e, "CyleRix-wifiScanFinish-");
                }
                return;
            }
            // CLIENT_CONNECTED has no case of its own and is served here, so any unknown type code
            // also ends up calling clientConnected.
            default: {
                CyleRix.ClientListenerHolder holder = this.holder;
                Objects.requireNonNull(holder);
                try {
                    if (holder.agent.clientListeners != null) {
                        ArrayList<WifiConnectCallback> listeners = new ArrayList<>(holder.agent.clientListeners);
                        Iterator<WifiConnectCallback> it = listeners.iterator();
                        while (it.hasNext()) {
                            it.next().clientConnected();
                        }
                        listeners.clear();
                    }
                } catch (Exception e) {
                    Logger2.error(CyleRix.TAG, e, "CyleRix-clientConnected-");
                }
                return;
            }
        }
    }
}
