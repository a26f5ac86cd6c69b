package app.transport.backend;

import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;

import events.TransportEvent;

/**
 * A backend that can decorate an event before sending and then deliver requests.
 */
public interface TransportBackend {
    TransportEvent decorate(TransportEvent payload);

    BackendResponse send(BackendRequest request);
}
