package com.zenlero.nicebuild.android.nicebuild.common.network.manager

import android.util.ArrayMap
import app.download.DownloadUrlMapper
import app.network.interceptor.ProgressInterceptor
import app.progress.TransferListener
import download.DownloadApi
import download.ProgressSubscriber
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

object DownloadManager {
    @JvmField
    var httpClient: OkHttpClient? = null
    @JvmField
    internal val tasks: MutableMap<String, DownloadApi> = ArrayMap()

    @JvmField
    val logInterceptor = lazy {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    @JvmField
    val downloadInterceptor = lazy {
        ProgressInterceptor()
    }

    /**
     * Returns the same subscriber that receives the progress, so the caller keeps the handle for
     * this transfer.
     */
    fun download(
        downloadUrl: String,
        saveFilePath: String,
        transferListener: TransferListener
    ): Disposable {
        // One instance serves as both the mapper's progress target and the subscriber; two
        // separate objects would split progress from the result.
        val subscriber = ProgressSubscriber(transferListener)
        // Emits the URL, writes it to saveFilePath and reports progress to the subscriber
        Flowable.just(downloadUrl)
            .flatMap(DownloadUrlMapper(saveFilePath, subscriber))
            .subscribe(subscriber)
        return subscriber
    }
}
