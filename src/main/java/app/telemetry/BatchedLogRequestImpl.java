/*
 * Immutable wrapper around one non-null list of LogRequest. equals and hashCode defer to that
 * list, so two batches whose lists hold equal requests in the same order are equal.
 */
package app.telemetry;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogRequest;

import strings.StringBuilderFactory;

import java.util.List;
import java.util.Objects;

public final class BatchedLogRequestImpl extends BatchedLogRequest {
    public final List<LogRequest> logRequests;

    public BatchedLogRequestImpl(List<LogRequest> logRequests) {
        // A null list is rejected with NullPointerException carrying the message Null logRequests,
        // so later methods use the list without checks.
        Objects.requireNonNull(logRequests, "Null logRequests");
        this.logRequests = logRequests;
    }

    @Override
    public List<LogRequest> getLogRequests() {
        return this.logRequests;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            result = true;
        } else if (o instanceof BatchedLogRequest) {
            BatchedLogRequest other = (BatchedLogRequest)o;
            result = this.logRequests.equals(other.getLogRequests());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // The list hash is XORed with 1000003. An empty list hashes to 1 by the List contract,
        // giving 1000003 ^ 1 = 1000002.
        return 1000003 ^ this.logRequests.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilderFactory.create("BatchedLogRequest{logRequests=");
        builder.append(this.logRequests);
        builder.append("}");
        return builder.toString();
    }
}
