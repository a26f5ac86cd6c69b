/*
 * Describes how a TransportBackend is built from a transport runtime CreationContext.
 */
package app.transport.backend;

public interface BackendFactory {

    TransportBackend create(com.google.android.datatransport.runtime.backends.CreationContext creationContext);
}
