/*
 * Builds a new object on every get call, chosen by caseId: case 0 gives a BackendEnvironment, and
 * any other value gives a SchemaOpenHelper. Each call reads the three providers at that moment,
 * and nothing is cached.
 */
package app.transport.backend;

import android.content.Context;

import providers.ObjectProvider;
import storage.SchemaOpenHelper;
import time.TimeSource;

/**
 * Selects by caseId: 0 builds a BackendEnvironment, any other value a SchemaOpenHelper.
 */
public final class ProviderSwitch implements ObjectProvider {
    public final int caseId;
    public final ObjectProvider<Context> contextProvider;
    public final ObjectProvider<TimeSource> firstProvider;
    public final ObjectProvider<TimeSource> secondProvider;

    public ProviderSwitch(ObjectProvider contextProvider, ObjectProvider firstProvider, ObjectProvider secondProvider, int caseId) {
        this.caseId = caseId;
        // Both branches assign the same three fields, so caseId affects only get, not
        // construction.
        if (caseId != 1) {
            this.contextProvider = contextProvider;
            this.firstProvider = firstProvider;
            this.secondProvider = secondProvider;
            return;
        }
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        switch (this.caseId) {
            case 0:
                return new BackendEnvironment(
                        contextProvider.get(),
                        firstProvider.get(),
                        secondProvider.get());
            default:
                // The second and third provider values are cast to String and Integer despite
                // their declared TimeSource type. The providers wired here must yield those types,
                // or get throws ClassCastException, and a null third value throws
                // NullPointerException on unboxing.
                return new SchemaOpenHelper(
                        contextProvider.get(),
                        (String) (Object) firstProvider.get(),
                        (int) (Integer) (Object) secondProvider.get());
        }
    }
}
