/*
 * Contract for a transport backend: decorate takes an event and returns an event, and send takes a
 * BackendRequest and reports the result as a BackendResponse.
 */
package app.transport.backend;

import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;

import com.google.android.datatransport.runtime.EventInternal;

public interface TransportBackend {
    EventInternal decorate(EventInternal payload);

    BackendResponse send(BackendRequest request);
}
