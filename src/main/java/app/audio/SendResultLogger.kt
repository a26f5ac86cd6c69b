/*
 * Logs whether a send succeeded, from the boolean result callback.
 */
package app.audio

import callback.BoolCallback
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

object SendResultLogger: BoolCallback {
    override fun onResult(isSuccess: Boolean) {
        Logger2.log("是否发送成功: $isSuccess")
    }
}
