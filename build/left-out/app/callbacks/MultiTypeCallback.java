// Left out of the build: the blocks of MultiTypeCallback that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/app/callbacks/MultiTypeCallback.java lines 38-42
import cct.CctBackend;
import cctmodel.ServerResponse;
import changepassword.ChangePasswordEvent;
import cloudmessaging.RegistrationClient;
import cloudmessaging.TopicSyncQueue;

// first commit, src/main/java/app/callbacks/MultiTypeCallback.java lines 46-55
import content.ReceivedContent;
import content.ViewContent;
import crash.CrashLogger;
import crash.NativeComponent;
import crash.NativeComponentHolder;
import databinding.DialogInformationButtonBinding;
import deferred.ComponentProvider;
import deferred.LazyProvider;
import encoder.PayloadEncoder;
import eventmodel.EventContext;

// first commit, src/main/java/app/callbacks/MultiTypeCallback.java lines 84-96
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;

// first commit, src/main/java/app/callbacks/MultiTypeCallback.java lines 99-107
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

// first commit, src/main/java/app/callbacks/MultiTypeCallback.java lines 275-364
    /**
     * Kind 8 posts a request and maps the outcome to a Response. Every other kind groups cursor
     * rows into the target map. Checked exceptions leave through sneakyThrow.
     */
    @Override
    public Object apply(Object obj) {
        // One try wraps both branches. An IOException from openConnection, getResponseCode or the
        // response body, and anything else thrown, reaches sneakyThrow instead of being mapped to
        // a Response.
        try {
            switch (this.kind) {
                case 8: {
                    CctBackend backend = (CctBackend) this.target;
                    CctBackend.Request request = (CctBackend.Request) obj;
                    androidx.activity.k_2.b("CctTransportBackend", "Making request to: %s", request.url);
                    // openConnection does not contact the server yet. The cast assumes an http or
                    // https URL, and any other scheme throws ClassCastException.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is fixed at 30 000 ms; the read timeout comes from the
                    // backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeoutMillis);
                    // Output must be enabled before getOutputStream can be used to send the body
                    // below.
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here. A 301, 302 or 307 is returned with its
                    // Location URL instead.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    // The format gives the fixed header value "datatransport/3.1.3 android/".
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.3"));
                    // The body below is gzip-compressed, which matches this header.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    // Because gzip is requested, the reading branch below checks the response
                    // Content-Encoding before wrapping the stream.
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = request.apiKey;
                    // The key header is sent only when the request carries one.
                    if (str != null) {
                        // An empty key string still sends the header. Only null leaves it out.
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // Closing the gzip stream at the end of this block writes its trailer before
                    // the response code is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                            OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        PayloadEncoder encoder = backend.encoder;
                        com.google.android.datatransport.cct.internal.g_2 payload = request.payload;
                        // The writer wraps the gzip stream, so the encoded JSON text is compressed
                        // on its way out. An encoder that is not a JsonPayloadEncoder throws
                        // ClassCastException, which none of the catches below maps to a status.
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        ((JsonPayloadEncoder) encoder).encode(payload, bufferedWriter);
                    } catch (ConnectException | UnknownHostException e) {
                        // ConnectException and UnknownHostException are subclasses of IOException,
                        // so their catch must stay before the broader one. Connection failures
                        // give 500, and encoding or other write failures give 400.
                        androidx.activity.k_2.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctBackend.Response(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        androidx.activity.k_2.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctBackend.Response(400, null, 0L);
                    }
                    // The request was already sent when the streams closed. getResponseCode waits
                    // for the reply, and an IOException it throws is not turned into a Response.
                    int responseCode = httpURLConnection.getResponseCode();
                    androidx.activity.k_2.g("CctTransportBackend", "Status Code: " + responseCode);
                    androidx.activity.k_2.g("CctTransportBackend",
                            "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    androidx.activity.k_2.g("CctTransportBackend",
                            "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // Any status other than 200 or a redirect is returned with no URL and a
                    // next-request delay of 0.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        // For example, 404 or 500 comes back as that code with no URL and no
                        // delay. Only 200 reads the body.
                        if (responseCode != 200) {
                            return new CctBackend.Response(responseCode, null, 0L);
                        }
                        // Decompression happens only when the response Content-Encoding header is
                        // exactly "gzip". Any other value, or no header, reads the raw stream.
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                                InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            // j_2.a parses the JSON reply into a ServerResponse, and its
                            // nextRequestMillis becomes the Response delay. The try closes both
                            // streams afterwards.
                            long nextRequestMillis = ((ServerResponse) com.google.android.datatransport.cct.internal.j_2.a(new BufferedReader(new InputStreamReader(gZIPInputStream)))).nextRequestMillis;
                            return new CctBackend.Response(responseCode, null, nextRequestMillis);
                        }
                    }
                    // Reached only for 301, 302 or 307, and the Location header becomes the URL.
                    // If that header is absent, the URL constructor throws and the exception
                    // leaves through sneakyThrow.
                    return new CctBackend.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                }
                default: {
                    // Column 0 keys the map, and columns 1 and 2 build one MetadataEntry. Rows
                    // sharing a key go into one set, created the first time that key appears. The
                    // cursor is read to its end.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    // The cursor is left after its last row and is not closed here.
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        // The long key is boxed to Long for get and put. Rows with 7, 7 and 9 in
                        // column 0 leave two keys: 7 holding two entries and 9 holding one.
                        Set set = (Set) map.get(j);
                        if (set == null) {
                            set = new HashSet();
                            map.put(j, set);
                        }
                        set.add(new EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2), null));
                    }
                    // The return value is always null, and the grouping exists only in the target
                    // map.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions escape a method that does not declare them.
            throw sneakyThrow(thrown);
        }
    }

// first commit, src/main/java/app/callbacks/MultiTypeCallback.java lines 630-664
    public MultiTypeCallback(com.google.firebase.remoteconfig.internal.a_2.a_3 response) {
        // Each constructor only records its argument in target along with a kind number. Of the
        // methods shown, only apply reads kind, and it tests only for 8.
        this.kind = 22;
        this.target = response;
    }

    public MultiTypeCallback(Map map) {
        // The default branch of apply casts target to Map, so of these constructors only this one,
        // kind 15, suits that branch.
        this.kind = 15;
        this.target = map;
    }

    public MultiTypeCallback(CountDownLatch latch) {
        this.kind = 18;
        this.target = latch;
    }

    public MultiTypeCallback(ScheduledFuture future) {
        this.kind = 21;
        this.target = future;
    }

    public MultiTypeCallback(EventListener eventListener) {
        this.kind = 26;
        this.target = eventListener;
    }

    public MultiTypeCallback(NativeComponentHolder holder) {
        this.kind = 16;
        this.target = holder;
    }

    public MultiTypeCallback(CctBackend backend) {
        // Kind 8 sends apply into the HTTP branch, which reads readTimeoutMillis and encoder from
        // this backend.
        this.kind = 8;
        this.target = backend;
    }


// first commit, src/main/java/app/callbacks/MultiTypeCallback.java lines 679-706

    public MultiTypeCallback(ReportUploader reportUploader) {
        this.kind = 17;
        this.target = reportUploader;
    }

    public MultiTypeCallback(TopicSyncQueue.PendingOperation pendingOperation) {
        this.kind = 20;
        this.target = pendingOperation;
    }

    public MultiTypeCallback(RegistrationClient registrationClient) {
        this.kind = 19;
        this.target = registrationClient;
    }

    @Override
    public EventListener create(Call call) {
        // Util.b receives this instance's target listener and the call. target must be an
        // EventListener, as set by the kind 26 constructor, or the cast throws.
        return Util.b((EventListener) this.target, call);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable passes through unchanged and nothing is ever
        // returned.
        throw (T) thrown;
    }
