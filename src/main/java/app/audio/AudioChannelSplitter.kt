/*
 * Splits interleaved two-channel short samples into separate left and right arrays, each half the
 * input length.
 */
package app.audio

class AudioChannelSplitter {

    companion object {
        private val LINE_SEPARATOR = System.getProperty("line.separator")
        
        /** 从交错的双声道样本中取出左声道（偶数下标） */
        @JvmStatic
        fun extractLeftChannel(samples: ShortArray): ShortArray {
            val left = ShortArray(samples.size / 2)
            for (i in samples.indices step 2) {
                // Even index i goes to slot i/2: for L0,R0,L1,R1, indices 0 and 2 fill slots 0 and
                // 1.
                left[i / 2] = samples[i]
            }
            return left
        }

        /** 从交错的双声道样本中取出右声道（奇数下标） */
        @JvmStatic
        fun extractRightChannel(samples: ShortArray): ShortArray {
            val right = ShortArray(samples.size / 2)
            for (i in samples.indices step 2) {
                right[i / 2] = samples[i + 1]
            }
            return right
        }
    }
}
