/*
 * Describes one task-producing operation: the features it needs, whether missing features may
 * auto-resolve, and an int type, with execute receiving a client and a TaskSource.
 */
package signin.api;

import com.google.android.gms.common.Feature;

import calls.CapturedCall;
import tasks.TaskSource;

public abstract class TaskMethod<A extends com.google.android.gms.common.api.a_2.b_2, ResultT> {
    public final Feature[] features;
    public final boolean autoResolve;
    public final int methodType;

    public TaskMethod(Feature[] features, boolean autoResolve, int methodType) {
        this.features = features;
        // autoResolve is forced to false when features is null; for example (null, true, 0) stores
        // false.
        this.autoResolve = features != null && autoResolve;
        this.methodType = methodType;
    }

    public abstract void execute(A client, TaskSource<ResultT> taskSource);

    public static class Builder<A extends com.google.android.gms.common.api.a_2.b_2, ResultT> {
        public CapturedCall listenerHolder;
        public Feature[] requiredFeatures;
        /**
         * A new Builder starts with auto-resolve enabled.
         */
        public boolean autoResolveEnabled = true;
    }
}
