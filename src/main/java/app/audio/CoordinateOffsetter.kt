/*
 * Shifts a latitude and longitude by an offset that varies with position, but only for points
 * inside a fixed rectangle of longitudes 72.004 to 137.8347 and latitudes 0.8293 to 55.8271.
 * reverseGeocode in CommonUtilsKt passes its coordinates through here before the address lookup.
 */
package app.audio

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 坐标偏移工具
 */
object CoordinateOffsetter {
    /**
     * 坐标偏移核心方法
     * @param latitude 纬度
     * @param longitude 经度
     * @return 偏移后的坐标数组 [纬度, 经度]
     *
     * 算法特点：
     * 1. 仅对范围内的坐标进行偏移
     * 2. 偏移量随地理位置动态变化
     */
    fun offsetCoordinates(latitude: Double, longitude: Double): DoubleArray {
        // 1. 中国大陆范围检测（核心判定逻辑）
        if (longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271) {
            // The comparisons are strict, so points lying exactly on an edge of the rectangle are
            // still shifted.
            return doubleArrayOf(latitude, longitude)  // 范围外坐标直接返回原始值
        }

        // 2. 原始坐标预处理
        val x = longitude - 105.0  // 经度归一化（以105°E为基准）
        val y = latitude - 35.0   // 纬度归一化（以35°N为基准）

        // 3. 纬度偏移计算
        var dLat = -100.0 + 2.0 * x + 3.0 * y +
                0.2 * y * y +
                0.1 * x * y +
                0.2 * sqrt(abs(x))  // 非线性项

        // 4. 叠加三角函数修正
        dLat += (20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        dLat += (20.0 * sin(y * Math.PI) + 40.0 * sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
        dLat += (160.0 * sin(y / 12.0 * Math.PI) + 320 * sin(y * Math.PI / 30.0)) * 2.0 / 3.0

        // 5. 经度偏移计算
        var dLng = 300.0 + x + 2.0 * y +
                0.1 * x * x +
                0.1 * x * y +
                0.1 * sqrt(abs(x))

        // 6. 叠加三角函数修正
        dLng += (20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        dLng += (20.0 * sin(x * Math.PI) + 40.0 * sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
        dLng += (150.0 * sin(x / 12.0 * Math.PI) + 300.0 * sin(x / 30.0 * Math.PI)) * 2.0 / 3.0

        // 7. 地球椭球参数
        val radLat = latitude / 180.0 * Math.PI
        var magic = sin(radLat)
        magic = 1 - 0.00669342162296594323 * magic * magic  // 椭球偏心率平方修正
        val sqrtMagic = sqrt(magic)

        // 8. 最终偏移量计算
        dLat = (dLat * 180.0) / ((6378245.0 * (1 - 0.00669342162296594323)) / (magic * sqrtMagic) * Math.PI)
        dLng = (dLng * 180.0) / (6378245.0 / sqrtMagic * cos(radLat) * Math.PI)

        // The result keeps the input order: index 0 is latitude and index 1 is longitude.
        return doubleArrayOf(latitude + dLat, longitude + dLng)
    }
}
