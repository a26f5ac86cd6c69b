/*
 * Turns a non-negative byte count into a string with three decimals, in the largest of the units
 * B, KB, MB and GB that the 1024-based thresholds allow.
 */
package app.fileutil;

import android.annotation.SuppressLint;

/**
 * @Description 文件大小格式
 */
public final class FileSizeFormat {

    @SuppressLint("DefaultLocale")
    public static String format(long byteSize) {
        if (byteSize < 0) {
            throw new IllegalArgumentException("byteSize shouldn't be less than zero!");
        }
        // For example, 1536 is below 1048576, so it prints 1536/1024 as "1.500KB"; every size from
        // 1073741824 upward stays in GB.
        return byteSize < 1024 ? String.format("%.3fB", (double) byteSize) :
                byteSize < 1048576 ? String.format("%.3fKB", (double) byteSize / 1024) : byteSize < 1073741824 ? String.format("%.3fMB", (double) byteSize / 1048576) :
                        String.format("%.3fGB", (double) byteSize / 1073741824);
    }
}
