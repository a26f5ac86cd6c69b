package app.telemetry;

import app.telemetry.BatchedLogRequest;

import encoding.EncodingContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

import java.io.IOException;

/**
 * Shared and stateless. The value must be a BatchedLogRequest and the context an EncodingContext,
 * or the casts throw.
 */
public final class LogRequestEncoder implements ValueEncoder {
    public static final LogRequestEncoder instance = new LogRequestEncoder();

    public static final FieldKey logRequestKey = FieldKey.of("logRequest");

    @Override
    public void encode(Object value, Object context) throws IOException {
        BatchedLogRequest request = (BatchedLogRequest) value;
        ((EncodingContext) context).add(logRequestKey, request.getLogRequests());
    }
}
