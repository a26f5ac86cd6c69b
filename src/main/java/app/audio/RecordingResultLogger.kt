/*
 * Logs the success flag returned for a request for the recorder's files.
 */
package app.audio

import callback.BoolCallback
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

object RecordingResultLogger: BoolCallback {
    override fun onResult(isSuccess: Boolean) {
        Logger2.d("请求录音笔的文件结果 $isSuccess")
    }
}
