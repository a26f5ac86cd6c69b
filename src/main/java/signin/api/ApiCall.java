/*
 * Base for queued API calls: subclasses report failure either as a Status or as an Exception, run
 * against a client, and attach a listener to a DashboardEvent.
 */
package signin.api;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {
    public final int statusCode;

    /**
     * Wraps the exception as a Status with code 19 and a message made of the simple class name, a
     * colon and the localized message, for example "DeadObjectException: null" when no message is
     * set.
     */
    public static Status statusFromRemoteException(RemoteException exception) {
        String exceptionName = exception.getClass().getSimpleName();
        String localizedMessage = exception.getLocalizedMessage();
        return new Status(19, exceptionName + ": " + localizedMessage);
    }

    public ApiCall(int i) {
        this.statusCode = i;
    }

    public abstract void failWithStatus(Status status);

    public abstract void failWithException(Exception exception);

    public abstract void run(com.google.android.gms.common.api.internal.d_2<?> d) throws DeadObjectException;

    public abstract void attachListener(DashboardEvent event, boolean b);
}
