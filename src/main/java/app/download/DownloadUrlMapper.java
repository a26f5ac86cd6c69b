package app.download;

import kotlin.jvm.internal.Intrinsics;

import android.util.ArrayMap;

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

import pg.f_2;

import retrofit2.i_2;

import download.DownloadApi;
import download.ProgressSubscriber;

import app.network.interceptor.ProgressInterceptor;

import app.progress.ProgressListener;

import functional.IoMapper;

import text.StringConcat;

/**
 * Maps a URL to a stream that yields the saved file path, downloading only when no file of
 * matching length exists.
 */
public final class DownloadUrlMapper implements IoMapper {

    public final String saveFilePath;

    public final ProgressSubscriber downloadSubscriber;

    public DownloadUrlMapper(String saveFilePath, ProgressSubscriber downloadSubscriber) {
        this.saveFilePath = saveFilePath;
        this.downloadSubscriber = downloadSubscriber;
    }

    @Override
    public final Object apply(Object o) throws IOException {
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
            // A separate connection is opened only to read the length; an unknown length (-1)
            // never equals a file length, so the download goes ahead.
            if (length == urlCon.openConnection().getContentLength()) {
                // Equal done and total values report the download as complete.
                downloadSubscriber.onProgress(length, length, true);
                return new ee.e_2<>(saveFilePath);
            }
        }
        // Only protocol and host are kept, so an explicit port or path in the URL is not part of
        // the base.
        String baseUrl = StringConcat.concat(urlCon.getProtocol(), "://", urlCon.getHost(), "/");
        // One service per base URL, cached in DownloadManager.
        DownloadApi api = (DownloadApi) ((ArrayMap) DownloadManager.tasks).get(baseUrl);
        if (api == null) {
            i_2.b_2 builder = new i_2.b_2();
            builder.b(baseUrl);
            f_2 converterFactory = f_2.b();
            builder.e.add(converterFactory);
            // The client is built once, on the first service build; it is shared by every base
            // URL, and both interceptors apply to all of them.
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
            builder.d(httpClient);
            qg.a_2 adapterFactory = qg.a_2.c();
            builder.d.add(adapterFactory);
            Object created = builder.c().b(DownloadApi.class);
            Intrinsics.checkNotNullExpressionValue(created, "Builder()\n            .b\u2026nloadService::class.java)");
            api = (DownloadApi) created;
            ((ArrayMap) DownloadManager.tasks).put(baseUrl, api);
        }
        ProgressInterceptor interceptor = (ProgressInterceptor) DownloadManager.downloadInterceptor.getValue();
        // The listener is keyed by the full URL string.
        String key = urlCon.toString();
        Intrinsics.checkNotNullExpressionValue(key, "url.toString()");
        Objects.requireNonNull(interceptor);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(downloadSubscriber, "downloadProgressListener");
        // A later download of the same URL replaces the earlier listener.
        interceptor.listeners.put(key, downloadSubscriber);
        // Drop listeners that are missing or already disposed.
        Iterator<Map.Entry<String, ProgressListener>> iterator = interceptor.listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            ProgressListener listener = iterator.next().getValue();
            if (listener == null) {
                iterator.remove();
                continue;
            }
            if (listener instanceof pe.a_2 && ((pe.a_2) listener).isDisposed()) {
                iterator.remove();
            }
        }
        String file = urlCon.getFile();
        Intrinsics.checkNotNullExpressionValue(file, "url.file");
        // Drops the leading slash so the path is relative to the base URL; e.g. "/a/b.zip" becomes
        // "a/b.zip". An empty file part makes substring throw.
        String path = file.substring(1);
        Intrinsics.checkNotNullExpressionValue(path, "this as java.lang.String).substring(startIndex)");
        vd.c_2 download = api.downloadFile(path).k(ne.a_2.b);
        // Each emitted body is written to saveFilePath by the kind 0 mapper.
        DownloadMapper mapper = new DownloadMapper(saveFilePath);
        vd.c_2 mapped = new ee.f_2<>(download, mapper);
        return mapped;
    }
}
