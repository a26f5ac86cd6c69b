/*
 * Singleton Runnable whose run reads an int from the alarm scheduler receiver and discards it; the
 * instance field lets callers share one object.
 */
package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

// Does nothing beyond reading the receiver's static field.
public final class AlarmStatusRunnable implements Runnable {
    public static final AlarmStatusRunnable instance = new AlarmStatusRunnable();

    @Override
    public final void run() {
        int value = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}
