/*
 * Accumulates upload progress into Ref counters shared with whoever created this listener, and
 * logs the whole-number percentage only when it changes.
 */
package app.data.repository

import kotlin.jvm.internal.Ref
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.progress2.ProgressListener

class UploadProgressListener(
    val uploadedBytes: Ref.LongRef,
    val totalBytes: Ref.LongRef,
    val lastPercent: Ref.IntRef
) : ProgressListener {
    override fun onProgress(read: Long, total: Long, done: Boolean, speed: Long) {
        // The speed argument is what gets added to the running total, while read and total are not
        // used.
        uploadedBytes.element += speed
        // Integer division truncates, so 250 of 1000 bytes gives 25; totalBytes must be nonzero or
        // the division throws ArithmeticException.
        val progress = (uploadedBytes.element * 100 / totalBytes.element).toInt()
        if (lastPercent.element != progress) {
            lastPercent.element = progress
            Logger2.instance.log("上传进度 $progress 是否完成 $done")
        }
    }
}
