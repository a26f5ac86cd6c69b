/*
 * Runs a startup task through android-startup on a background thread. It sets up RecorderManager
 * when handed an Application, and touches the logging and analytics helpers so their setup happens
 * here. A private helper starts a GlobalScope IO coroutine that queries record files by sync
 * source for the stored username and only logs how long each query took.
 */
package com.zenlero.nicebuild.android.nicebuild.util.startup

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.util.log.LogSystemHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.rousetime.android_startup.AndroidStartup
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class AsyncAndroidStartup : AndroidStartup<Void?>() {
    companion object {
        /**
         * This holds a Context in a static field, and such a field can outlive the component it
         * came from; the lint suppression is there because of that.
         */
        @SuppressLint("StaticFieldLeak")
        var autoContext: Context? = null
    }

    // 此启动项可以在独立的线程中完成初始化，不干扰主线程
    override fun callCreateOnMainThread(): Boolean = false

    /**
     * Returning false lets the main thread go on without blocking until this task finishes.
     */
    override fun waitOnMainThread(): Boolean = false

    override fun create(context: Context): Void? {
        // RecorderManager is set up only when the context passed in is an Application; any other
        // context skips it.
        if (context is Application) {
            // 初始化RecorderManager
            RecorderManager.instance.init()
        }
        LogSystemHelper.INSTANCE.isFileOutputEnabled()
        // Both helpers are read and their results thrown away, so whatever setup they do runs on
        // this startup thread.
        FirebaseAnalyticsHelper.instance
        return null
    }


    private fun initRecorderFilesData() {

        val runnable: suspend () -> Unit = {
            var startTimestamp = System.currentTimeMillis()
            // 查询本地录音文件
            val localUsername = PreferencesUtil.instance.getString("username_key")
            val recordFiles1 = if (localUsername.isNotEmpty()) {
                // Sync sources 0 and 1 are fetched together here, and the second query fetches
                // source 2 alone. An empty username skips the query and yields an empty list.
                NiceBuidDatabase.getRecordFileDao().getFilesBySyncSources(localUsername, listOf(0, 1))
            } else {
                Logger2.instance.error("username 是空的，请检查代码是否正确")
                emptyList()
            }
            val fetchLocalRecorderFilesTime = System.currentTimeMillis() - startTimestamp
            startTimestamp = System.currentTimeMillis()
            // 查询云端录音文件
            val cloudUsername = PreferencesUtil.instance.getString("username_key")
            val recordFiles2 = if (cloudUsername.isNotEmpty()) {
                NiceBuidDatabase.getRecordFileDao().getFilesBySyncSource(cloudUsername, 2)
            } else {
                Logger2.instance.error("username 是空的，请检查代码是否正确")
                emptyList()
            }
            val fetchCloudRecorderFilesTime = System.currentTimeMillis() - startTimestamp

            Logger2.instance.debug("fetchLocalRecorderFilesTime $fetchLocalRecorderFilesTime fetchCloudRecorderFilesTime $fetchCloudRecorderFilesTime")
        }

        val coroutineScopeName = CoroutineName("asynchronousRun-pool-" + runnable.hashCode())
        // GlobalScope ties the coroutine to no lifecycle, so the method returns at once and the
        // queries run on the IO pool until they finish.
        GlobalScope.launch(coroutineScopeName + Dispatchers.IO) {
            runnable()
        }


    }
}
