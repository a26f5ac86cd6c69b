/*
 * Sends one TelemetryData record to the telemetry service as the body of a TaskMethod. execute
 * takes the record from the builder's listenerHolder.argument, writes it into a parcel from the
 * service proxy, sends it with transaction code 1 and no reply parcel, then sets a null result on
 * the task.
 */
package signin.api;

import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;

import binder.BaseProxy;
import binder.ParcelHelper;
import clientbase.BaseClient;
import clientbase.TelemetryOptions;
import tasks.TaskSource;
import telemetry.TelemetryApi;
import telemetry.TelemetryServiceClient;
import telemetry.TelemetryServiceProxy;

public final class TelemetryWriteMethod extends TaskMethod {
    public final TaskMethod.Builder builder;

    public TelemetryWriteMethod(TaskMethod.Builder builder, Feature[] features, boolean autoResolve, int method) {
        super(features, autoResolve, method);
        this.builder = builder;
    }

    @Override
    public final void execute(com.google.android.gms.common.api.a_2.b_2 b, TaskSource taskSource) {
        try {
            TelemetryData telemetryData = (TelemetryData) this.builder.listenerHolder.argument;
            BaseClient client = (TelemetryServiceClient) b;
            com.google.android.gms.common.api.a_2<TelemetryOptions> api = TelemetryApi.API;
            BaseProxy service = (TelemetryServiceProxy) client.getService();
            Parcel parcel = service.obtainData();
            ParcelHelper.writeParcelable(parcel, telemetryData);
            try {
                // Flag 1 is the Binder one-way flag, so transact returns without waiting and no
                // reply parcel is needed.
                service.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }

            // The null result is set as soon as the one-way transaction is sent, not when the
            // service has handled it.
            taskSource.task.setResult(null);
        } catch (Throwable undeclared) {
            // Checked exceptions such as RemoteException from transact escape unchanged through
            // rethrow, since execute declares none.
            throw rethrow(undeclared);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
