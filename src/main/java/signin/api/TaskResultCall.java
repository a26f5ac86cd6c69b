/*
 * Base for calls whose subclass work in doRun reports through a shared TaskSource. run turns
 * remote and runtime failures into task exceptions: remote ones as an ApiException around a code
 * 19 status, runtime ones unchanged. A DeadObjectException fails the task and is then rethrown to
 * the caller.
 */
package signin.api;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

public abstract class TaskResultCall<T> extends FeatureCall {
    public final TaskSource<T> taskCompletionSource;

    public TaskResultCall(int i, TaskSource<T> taskCompletionSource) {
        super(i);
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void failWithStatus(Status status) {
        // Always a plain ApiException here, never the ResolvableApiException that FeatureTaskCall
        // can produce.
        this.taskCompletionSource.setException(new ApiException(status));
    }

    @Override
    public final void failWithException(Exception exception) {
        this.taskCompletionSource.setException(exception);
    }

    public abstract void doRun(com.google.android.gms.common.api.internal.d_2<?> d);

    @Override
    public final void run(com.google.android.gms.common.api.internal.d_2<?> d) throws DeadObjectException {
        try {
            // keeps the remote exception catches below legal
            if (false) {
                throw (DeadObjectException) null;
            }
            this.doRun(d);
        } catch (DeadObjectException deadObjectException) { // 远程连接意外终止
            // The task is failed before the rethrow, so both the task and the caller see the
            // failure.
            Status status = ApiCall.statusFromRemoteException(deadObjectException);
            this.taskCompletionSource.setException(new ApiException(status));
            throw deadObjectException;
        } catch (RemoteException remoteException) {
            Status status = ApiCall.statusFromRemoteException(remoteException);
            this.taskCompletionSource.setException(new ApiException(status));
        } catch (RuntimeException runtimeException) {
            // Runtime exceptions end the task and do not reach the caller.
            this.taskCompletionSource.setException(runtimeException);
        }
    }
}
