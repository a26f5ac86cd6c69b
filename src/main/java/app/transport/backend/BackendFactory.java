package app.transport.backend;

/**
 * Builds a TransportBackend from the given creation context.
 */
public interface BackendFactory {

    TransportBackend create(app.transport.backend.CreationContext creationContext);
}
