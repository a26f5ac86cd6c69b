/*
 * Stores per-file mark times as one JSON list of CHRecorderStandardWeight in preferences. Every
 * change reads the whole list, edits it and writes it all back. The write methods hold the
 * singleton's monitor while they do this, so two of them cannot interleave.
 */
package com.zenlero.nicebuild.android.nicebuild.util.helper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderStandardWeight

/**
 * 录音文件的本地标重（按文件 key 保存的时间点），以 JSON 存在 recorder_standard_weights_key。
 */
class RecorderFilePreferenceHelper private constructor() {

    companion object {
        private const val KEY = "recorder_standard_weights_key"

        private val INSTANCE: RecorderFilePreferenceHelper by lazy { RecorderFilePreferenceHelper() }

        @JvmStatic
        fun getInstance(): RecorderFilePreferenceHelper = INSTANCE
    }

    private val gson = Gson()

    @Synchronized
    fun getStandardWeights(): ArrayList<CHRecorderStandardWeight> {
        val json = PreferencesUtil.getInstance().getString(KEY)
        if (json.isEmpty()) return ArrayList()
        // Gson gives null for a JSON null literal. An empty list is returned in that case.
        return gson.fromJson(json, object : TypeToken<ArrayList<CHRecorderStandardWeight>>() {}.type)
            ?: ArrayList()
    }

    @Synchronized
    fun saveStandardWeights(weights: List<CHRecorderStandardWeight>) {
        PreferencesUtil.getInstance().putString(KEY, gson.toJson(weights))
    }

    /** The marks of one file; an empty entry when it has none. */
    fun getStandardWeight(key: String): CHRecorderStandardWeight =
        getStandardWeights().firstOrNull { it.key == key } ?: CHRecorderStandardWeight(key)

    /** Adds the mark time to the file's entry, saves it and returns the entry. */
    @Synchronized
    fun addStandardWeight(key: String, time: Long): CHRecorderStandardWeight {
        val weights = getStandardWeights()
        // A file without an entry gets a new one, appended to the list that is then saved, so its
        // first mark creates the entry.
        val weight = weights.firstOrNull { it.key == key } ?: CHRecorderStandardWeight(key).also { weights.add(it) }
        // Times are appended in call order. The same time added twice is kept twice.
        weight.standardWeights.add(time)
        saveStandardWeights(weights)
        return weight
    }

    @Synchronized
    fun removeStandardWeight(key: String) {
        // Every entry with the key is dropped. An unknown key rewrites the list unchanged.
        saveStandardWeights(getStandardWeights().filter { it.key != key })
    }
}
