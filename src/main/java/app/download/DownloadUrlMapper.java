/*
 * Maps a download URL to a Flowable that emits the local save path once the file is on disk. If a
 * file already at the save path matches the remote content length, it reports complete progress
 * and emits the path at once. Otherwise it builds or reuses a Retrofit DownloadApi for the URL's
 * base and registers the progress subscriber with the shared ProgressInterceptor under the full
 * URL. It then runs the download on the io scheduler and maps the result through DownloadMapper,
 * which writes the body to the file. DownloadManager's static tasks map, httpClient and
 * interceptors are shared by all calls.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;


import com.zenlero.nicebuild.android.nicebuild.common.network.manager.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import org.reactivestreams.Publisher;

import download.DownloadApi;
import download.ProgressSubscriber;

import app.network.interceptor.ProgressInterceptor;

import app.progress.ProgressListener;


public final class DownloadUrlMapper implements Function<String, Publisher<String>> {

    public final String saveFilePath;

    /**
     * Receives progress for this URL, both directly on the reuse path and, during a download,
     * through the interceptor's listener map.
     */
    public final ProgressSubscriber downloadSubscriber;

    public DownloadUrlMapper(String saveFilePath, ProgressSubscriber downloadSubscriber) {
        this.saveFilePath = saveFilePath;
        this.downloadSubscriber = downloadSubscriber;
    }

    @Override
    public final Publisher<String> apply(String o) throws IOException {
        String saveFilePath = this.saveFilePath;
        ProgressSubscriber downloadSubscriber = this.downloadSubscriber;
        String url = (String) o;
        Intrinsics.checkNotNullParameter(saveFilePath, "$saveFilePath");
        Intrinsics.checkNotNullParameter(downloadSubscriber, "$downloadSubscriber");
        Intrinsics.checkNotNullParameter(url, "it");
        File tmpSaveFile = new File(saveFilePath);
        URL urlCon = new URL(url);
        // A saved file whose length matches the remote content is reused as is.
        if (tmpSaveFile.exists()) {
            long length = tmpSaveFile.length();
            // getContentLength connects to the URL to read the length. It returns -1 when the
            // length is unknown, which never equals a file length, so such files are downloaded
            // again.
            if (length == urlCon.openConnection().getContentLength()) {
                // Passes the file length for both values with done set to true, so the subscriber
                // sees a finished transfer.
                downloadSubscriber.onProgress(length, length, true);
                return Flowable.just(saveFilePath);
            }
        }
        // Protocol, host and any explicit port make the base; the path is requested below.
        String baseUrl = urlCon.getProtocol() + "://" + urlCon.getAuthority() + "/";
        // One service per base URL, cached in DownloadManager.
        DownloadApi api = DownloadManager.tasks.get(baseUrl);
        if (api == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
            builder.addCallAdapterFactory(adapterFactory);
            // The shared client is created on first use and reused afterwards, even for other base
            // URLs, so its timeouts and interceptors apply to every download.
            if (DownloadManager.httpClient == null) {
                DownloadManager.httpClient = new OkHttpClient.Builder()
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.MINUTES)
                    .addInterceptor((HttpLoggingInterceptor) DownloadManager.logInterceptor.getValue())
                    .addInterceptor((ProgressInterceptor) DownloadManager.downloadInterceptor.getValue())
                    .build();
            }
            OkHttpClient httpClient = DownloadManager.httpClient;
            Intrinsics.checkNotNull(httpClient);
            builder.client(httpClient);
            GsonConverterFactory converterFactory = GsonConverterFactory.create();
            builder.addConverterFactory(converterFactory);
            Object created = builder.build().create(DownloadApi.class);
            Intrinsics.checkNotNullExpressionValue(created, "Builder()\n            .b\u2026nloadService::class.java)");
            api = (DownloadApi) created;
            // Caching by base URL means downloads from the same scheme, host and port share one
            // service instance.
            DownloadManager.tasks.put(baseUrl, api);
        }
        ProgressInterceptor interceptor = (ProgressInterceptor) DownloadManager.downloadInterceptor.getValue();
        String key = urlCon.toString();
        Intrinsics.checkNotNullExpressionValue(key, "url.toString()");
        Objects.requireNonNull(interceptor);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(downloadSubscriber, "downloadProgressListener");
        // Keyed by the full URL string, so a second download of the same URL replaces the earlier
        // listener.
        interceptor.listeners.put(key, downloadSubscriber);
        // Drop listeners that are missing or already disposed.
        Iterator<Map.Entry<String, ProgressListener>> iterator = interceptor.listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            ProgressListener listener = iterator.next().getValue();
            if (listener == null) {
                iterator.remove();
                continue;
            }
            // Only ResourceSubscriber listeners can be detected as disposed; listeners of other
            // types stay until a later put replaces them.
            if (listener instanceof ResourceSubscriber && ((ResourceSubscriber) listener).isDisposed()) {
                iterator.remove();
            }
        }
        String file = urlCon.getFile();
        Intrinsics.checkNotNullExpressionValue(file, "url.file");
        // getFile returns the path, plus any query, with a leading slash. Dropping the first
        // character makes it relative to baseUrl, which ends in a slash. An empty path makes
        // substring throw.
        String path = file.substring(1);
        Intrinsics.checkNotNullExpressionValue(path, "this as java.lang.String).substring(startIndex)");
        // The request runs on the io scheduler; DownloadMapper then writes the body and emits
        // saveFilePath.
        Flowable download = api.downloadFile(path).subscribeOn(Schedulers.io());
        DownloadMapper mapper = new DownloadMapper(saveFilePath);
        Flowable mapped = download.map(mapper);
        return mapped;
    }
}
