package com.zenlero.nicebuild.android.nicebuild.common.network.manager

import android.util.ArrayMap
import app.download.DownloadUrlMapper
import app.network.interceptor.ProgressInterceptor
import app.progress.TransferListener
import download.DownloadApi
import download.ProgressSubscriber
import ee.e_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import yd.b_2

object DownloadManager {
    private var httpClient: OkHttpClient? = null
    private val tasks: MutableMap<String, DownloadApi> = ArrayMap()

    private val logInterceptor by lazy {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    private val downloadInterceptor by lazy {
        ProgressInterceptor()
    }

    /**
     * Returns the same subscriber that receives the progress, so the caller keeps the handle for
     * this transfer. A null listener still yields a subscriber.
     */
    fun download(
        downloadUrl: String,
        saveFilePath: String,
        transferListener: TransferListener?
    ): b_2 {
        // One instance serves as both the mapper's progress target and the subscriber; two
        // separate objects would split progress from the result.
        val subscriber = ProgressSubscriber(transferListener)
        // Emits the URL, writes it to saveFilePath and reports progress to the subscriber
        e_2(downloadUrl)
            .d(DownloadUrlMapper(saveFilePath, subscriber))
            .b(subscriber)
        return subscriber
    }
}
