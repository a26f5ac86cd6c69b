package timeout;

import annotation.RequestTimeout;

import java.lang.reflect.Method;

import okhttp3.Request;

import retrofit2.Invocation;

/**
 * Wraps another call factory and sets a per-call timeout from the RequestTimeout annotation on the
 * Retrofit method the request was made for (Retrofit tags every request with its Invocation).
 */
public class TimeoutCallFactory implements okhttp3.Call.Factory {
    public final okhttp3.Call.Factory delegate;

    public TimeoutCallFactory(okhttp3.Call.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public okhttp3.Call newCall(Request request) {
        okhttp3.Call call = delegate.newCall(request);
        // Applies the timeout declared on the request's method, if any
        Invocation tag = request.tag(Invocation.class);
        // Every request must come from Retrofit, which sets the tag. The tag lookup returns null
        // when no tag was set.
        Method mt = tag.method();
        RequestTimeout timeout = mt.getAnnotation(RequestTimeout.class);
        // Without the annotation, the delegate's call timeout is left unchanged.
        if (timeout != null) {
            call.timeout().timeout(timeout.value(), timeout.unit());
        }
        return call;
    }

}
