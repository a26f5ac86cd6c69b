/*
 * Runs one upload attempt for an event. First it runs a MultiTypeCallback over the event store
 * under the owner's guard. Then it uploads if a connected network exists, or else queues a
 * RetryScheduleTask under the guard to reschedule with the next attempt number. A
 * SynchronizationException schedules the next attempt directly, and onComplete runs in every case,
 * including other exceptions.
 */
package app.transport;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

import v6.GattUuids;

import app.callbacks.MultiTypeCallback;

public final class SyncRunnable implements Runnable {
    public final IndexedCollection owner;
    public final GattUuids event;
    public final int attempt;
    public final Runnable onComplete;

    public SyncRunnable(IndexedCollection owner, GattUuids event, int attempt, Runnable onComplete) {
        this.owner = owner;
        this.event = event;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    // Uploads when a network is available, otherwise reschedules; always runs onComplete.
    @Override
    public final void run() {
        IndexedCollection owner = this.owner;
        GattUuids event = this.event;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;

        Objects.requireNonNull(owner);
        try {
            d7.a_2 guard = owner.guard;
            c7.d_2 eventStore = owner.eventStore;
            Objects.requireNonNull(eventStore);
            guard.a(new MultiTypeCallback(eventStore));
            // "connectivity" is the ConnectivityManager service name; a null active network counts
            // as offline.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) owner.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                owner.upload(event, attempt);
            } else {
                d7.a_2 retryGuard = owner.guard;
                RetryScheduleTask retryTask = new RetryScheduleTask(
                                owner,
                                event,
                                attempt);
                retryGuard.a(retryTask);
            }
        } catch (SynchronizationException e) {
            // Schedules the next attempt directly on the work scheduler, without going through the
            // guard.
            owner.workScheduler.a(event, attempt + 1);
        } finally {
            // In finally so it also runs when upload throws something other than
            // SynchronizationException, which means the caller is always signalled.
            onComplete.run();
        }
    }
}
