/*
 * Logs the success flag returned for a request to resume recording.
 */
package app.audio

import callback.BoolCallback
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

object RecoveryResultLogger: BoolCallback {
    override fun onResult(isSuccess: Boolean) {
        Logger2.d("请求恢复录音结果 $isSuccess")
    }
}
