/*
 * Maps a reported capacity string to a display tier on the total-capacity row. It does this only
 * when constructed with isActive true; otherwise each call does nothing. Empty input, or input
 * that fails to parse, shows 32GB.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

internal class TotalCapacityCallback(
    private val isActive: Boolean,
    private val fragment: MyDeviceFragment
) : (String) -> Unit {
    override fun invoke(it: String): Unit = fragment.run {
        if (isActive) {
            try {
                Logger2.d("totalCapacity $it")
                if (it.isNotEmpty()) {
                    // Strips GB and parses, e.g. "50GB" gives 50.0 and shows 64GB; a non-numeric
                    // string throws and the catch shows 32GB.
                    val split = it.replace("GB", "").toDouble()
                    // Values of 128 and above also fall to the 32GB branch.
                    binding!!.sbTotalCapacity.setStateInfo(when {
                        split < 32.0 -> "32GB"
                        split < 64.0 -> "64GB"
                        split < 128.0 -> "128GB"
                        else -> "32GB"
                    })
                } else
                    binding!!.sbTotalCapacity.setStateInfo("32GB") // 获取不到设备存储空间时，默认为 32G
            } catch (e: Exception) {
                e.printStackTrace()
                binding!!.sbTotalCapacity.setStateInfo("32GB") // 获取不到设备存储空间时，默认为 32G
            }
        }
    }
}
