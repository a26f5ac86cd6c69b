/*
 * Call of type 4 that looks up a ListenerHolder key in d.f. When no entry is registered under the
 * key, doRun removes nothing and completes the task with Boolean.FALSE, while isAutoResolveEnabled
 * reports false and getRequiredFeatures reports null.
 */
package signin.api;

import com.google.android.gms.common.Feature;

import tasks.TaskSource;

public final class ListenerUnregisterCall extends TaskResultCall<Boolean> {
    /**
     * Key for the d.f lookups in doRun, isAutoResolveEnabled and getRequiredFeatures, so
     * ListenerHolder's equals and hashCode decide what matches.
     */
    public final ListenerHolder<?> listenerKey;

    public ListenerUnregisterCall(ListenerHolder<?> listenerKey, TaskSource<Boolean> taskCompletionSource) {
        super(4, taskCompletionSource);
        this.listenerKey = listenerKey;
    }

    @Override
    public final void doRun(com.google.android.gms.common.api.internal.d_2<?> d) {
        RegisteredListener listener = (RegisteredListener) d.f.remove(this.listenerKey);
        if (listener != null) {
            throw null;
        } else {
            this.taskCompletionSource.setResult(Boolean.FALSE);
        }
    }

    /**
     * Adds nothing to the DashboardEvent, so this call's task is never tracked in pendingTasks.
     */
    @Override
    public final void attachListener(DashboardEvent event, boolean b) {
    }

    @Override
    public final boolean isAutoResolveEnabled(com.google.android.gms.common.api.internal.d_2<?> d) {
        RegisteredListener listener = (RegisteredListener) d.f.get(this.listenerKey);
        if (listener != null) {
            throw null;
        } else {
            return false;
        }
    }

    @Override
    public final Feature[] getRequiredFeatures(com.google.android.gms.common.api.internal.d_2<?> d) {
        RegisteredListener listener = (RegisteredListener) d.f.get(this.listenerKey);
        if (listener != null) {
            throw null;
        } else {
            return null;
        }
    }
}
