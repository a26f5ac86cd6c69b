/*
 * Runs one TaskMethod against a client and routes its outcome into a TaskSource. run calls the
 * method with d.b and the task source; remote failures become a Status-based exception, runtime
 * failures are set on the task unchanged, and a DeadObjectException is passed back to the caller.
 * attachListener records the task source in a DashboardEvent's pendingTasks and adds a
 * DialogDismissCallback, whose cancel removes that entry, on the main executor. The method's
 * autoResolve and features values are exposed through the two query overrides.
 */
package signin.api;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import java.util.Objects;
import java.util.concurrent.Executor;

import mapping.ExceptionMapper;
import tasks.CallbackExecutors;
import tasks.ExecutorListener;
import tasks.TaskImpl;
import tasks.TaskSource;

public final class FeatureTaskCall<ResultT> extends FeatureCall {
    public final TaskSource<ResultT> taskSource;
    public final TaskMethod<com.google.android.gms.common.api.a_2.b_2, ResultT> method;
    public final ExceptionMapper featureMapper;

    public FeatureTaskCall(int i, TaskMethod<com.google.android.gms.common.api.a_2.b_2, ResultT> method,
                           TaskSource<ResultT> taskSource, ExceptionMapper featureMapper) {
        super(i);
        this.taskSource = taskSource;
        this.method = method;
        this.featureMapper = featureMapper;
        // The check runs after the fields are set and throws IllegalArgumentException only for
        // type 2 with an auto-resolving method; every other type accepts either setting.
        if (i == 2 && method.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        ExceptionMapper featureMapper = this.featureMapper;
        TaskSource<ResultT> taskCompletionSource = this.taskSource;
        Objects.requireNonNull(featureMapper);
        // A non-null status.q selects ResolvableApiException; otherwise a plain ApiException wraps
        // the status.
        boolean b = status.q != null;
        taskCompletionSource.setException(b ? new ResolvableApiException(status) : new ApiException(status));
    }

    @Override
    public final void failWithException(Exception exception) {
        this.taskSource.setException(exception);
    }

    @Override
    public final void run(com.google.android.gms.common.api.internal.d_2<?> d) {
        try {
            try {
                // keeps the remote exception catches below legal
                if (false) {
                    throw (DeadObjectException) null;
                }
                // Nothing is set on the task here on success, so the result has to come from the
                // method through taskSource.
                this.method.execute(d.b, this.taskSource);
            } catch (DeadObjectException deadObjectException) {
                // Rethrown without failing the task, whereas TaskResultCall fails its task before
                // rethrowing.
                throw deadObjectException;
            } catch (RemoteException remoteException) {
                // Other remote failures become a code 19 Status and go through failWithStatus, so
                // they end the task instead of propagating.
                this.failWithStatus(ApiCall.statusFromRemoteException(remoteException));
            } catch (RuntimeException runtimeException) {
                this.taskSource.setException(runtimeException);
            }
        } catch (Throwable undeclared) {
            // Lets checked exceptions from the inner block, such as the rethrown
            // DeadObjectException, escape unchanged even though run declares none.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void attachListener(DashboardEvent event, boolean b) {
        TaskSource<ResultT> taskSource = this.taskSource;
        // The boolean b is stored as the map value for this task source.
        event.pendingTasks.put(taskSource, b);
        TaskImpl<ResultT> task = taskSource.task;
        DialogDismissCallback callback = new DialogDismissCallback(event, taskSource);
        Objects.requireNonNull(task);
        Executor executor = CallbackExecutors.main;
        // The callback runs on CallbackExecutors.main.
        task.listeners.add(new ExecutorListener<>(executor, callback));
        task.dispatchIfComplete();
    }

    @Override
    public final boolean isAutoResolveEnabled(com.google.android.gms.common.api.internal.d_2<?> d) {
        return this.method.autoResolve;
    }

    @Override
    public final Feature[] getRequiredFeatures(com.google.android.gms.common.api.internal.d_2<?> d) {
        return this.method.features;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
