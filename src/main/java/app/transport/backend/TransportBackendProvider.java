/*
 * Creates a BackendLookup from a context and a BackendEnvironment drawn from the injected
 * providers.
 */
package app.transport.backend;

import android.content.Context;

import providers.ObjectProvider;

public final class TransportBackendProvider implements ObjectProvider {
    public final ObjectProvider<Context> contextProvider;
    public final ObjectProvider<BackendEnvironment> environmentProvider;

    public TransportBackendProvider(ObjectProvider<Context> contextProvider, ObjectProvider<BackendEnvironment> environmentProvider) {
        this.contextProvider = contextProvider;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public Object get() {
        // Nothing is cached: two calls give two separate lookups, each built from whatever the
        // providers return at that call.
        return new BackendLookup(contextProvider.get(), environmentProvider.get());
    }
}
