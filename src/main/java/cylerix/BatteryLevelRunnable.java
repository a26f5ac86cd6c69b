/*
 * Delivers one battery reading to the wifi client listeners.
 * ClientListenerHolder.batteryLevelUpdate builds it with a charging flag and two integers and
 * hands it to TaskRunner. When it runs, it copies the agent's clientListeners and calls
 * batteryLevelUpdate on each entry, and it logs any failure instead of throwing.
 */
package cylerix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import app.wifi.connect.WifiConnectCallback;

public final class BatteryLevelRunnable implements Runnable {
    public final CyleRix.ClientListenerHolder holder;
    public final boolean charging;
    public final int level;
    public final int extra;

    public BatteryLevelRunnable(CyleRix.ClientListenerHolder clientListenerHolder, boolean charging, int level, int extra) {
        holder = clientListenerHolder;
        this.charging = charging;
        this.level = level;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CyleRix.ClientListenerHolder holder = this.holder;
        boolean charging = this.charging;
        int level = this.level;
        int extra = this.extra;
        Objects.requireNonNull(holder);
        try {
            // The list is checked again here because it may change between scheduling and running.
            // The loop iterates a copy, so later changes to the live list do not affect this pass.
            if (holder.agent.clientListeners != null) {
                ArrayList<WifiConnectCallback> listeners = new ArrayList<>(holder.agent.clientListeners);
                Iterator<WifiConnectCallback> it = listeners.iterator();
                while (it.hasNext()) {
                    it.next().batteryLevelUpdate(charging, level, extra);
                }
                listeners.clear();
            }
        } catch (Exception e) {
            Logger2.error(CyleRix.TAG, e, "CyleRix-batteryLevelUpdate-" + charging + "-" + level + "-" + extra);
        }
    }
}
