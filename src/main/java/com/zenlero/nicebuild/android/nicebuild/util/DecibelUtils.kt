/*
 * Computes a level in dB from 16-bit samples and keeps a history of values in a text file.
 * appendDecibel writes each value as given, and readDecibelList shifts every stored value by 120
 * through clampDecibel.
 */
package com.zenlero.nicebuild.android.nicebuild.util

import java.io.File
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * 音量工具类：dB 计算与 dB 历史数据的读写。
 */
object DecibelUtils {

    /**
     * 根据采样计算 dB：对归一化采样的均方值取 log10 后乘以 20。
     */
    fun computeDecibel(samples: ShortArray): Double {
        var sum = 0.0
        for (sample in samples) {
            // Dividing by 32768 maps the Short range onto -1 up to just below 1.
            val normalized = sample / 32768.0
            sum += normalized * normalized
        }
        // Full-scale samples give about 0; all samples at 16384 give a mean square of 0.25 and
        // 20*log10(0.25) ≈ -12.04. All-zero samples give -Infinity, and an empty array gives NaN
        // because of 0.0/0.
        return Math.log10(sum / samples.size) * 20
    }

    /**
     * 读取 dB 历史数据，跳过无法解析的值，每个值加 120 且不低于 5。
     */
    fun readDecibelList(dbPath: String): List<Double> {
        val result = mutableListOf<Double>()
        val dbFile = File(dbPath)
        if (dbFile.exists()) {
            dbFile.forEachLine { line ->
                line.split(",").forEach { token ->
                    try {
                        result.add(clampDecibel(token.toDouble()))
                    } catch (ex: Exception) {
                        Logger2.instance.logError("DecibelUtils", ex)
                    }
                }
            }
        }
        return result
    }

    /**
     * 追加写入 dB 数据，以逗号分隔。
     */
    fun appendDecibel(dbPath: String, decibel: Double) {
        val dbFile = File(dbPath)
        val parent = dbFile.parentFile
        if (!parent.exists()) {
            parent.mkdirs()
        }
        try {
            if (!dbFile.exists()) {
                dbFile.createNewFile()
            }
            // Each value is followed by a comma, so the file holds one comma-separated stream.
            dbFile.appendText("$decibel,")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 将 dB 加 120，结果低于 5 时取 5。
     */
    fun clampDecibel(decibel: Double): Double {
        val newDb = decibel + 120
        // -60 becomes 60, and -130 becomes -10, which is raised to 5.
        return if (newDb < 5) 5.0 else newDb
    }
}
