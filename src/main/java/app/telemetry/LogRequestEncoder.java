package app.telemetry;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Shared and stateless. The value must be a BatchedLogRequest and the context an ObjectEncoderContext,
 * or the casts throw.
 */
public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder instance = new LogRequestEncoder();

    public static final FieldDescriptor logRequestKey = FieldDescriptor.of("logRequest");

    @Override
    public void encode(Object value, Object context) throws IOException {
        BatchedLogRequest request = (BatchedLogRequest) value;
        ((ObjectEncoderContext) context).add(logRequestKey, request.getLogRequests());
    }
}
