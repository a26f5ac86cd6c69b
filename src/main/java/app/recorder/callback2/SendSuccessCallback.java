/*
 * Shared stateless BoolCallback that logs a fixed message and ignores the success value it
 * receives.
 */
package app.recorder.callback2;

import callback.BoolCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class SendSuccessCallback implements BoolCallback {
    public static final SendSuccessCallback INSTANCE = new SendSuccessCallback();

    @Override // callback.BoolCallback
    public final void onResult(boolean success) {
        Logger2.d("发送成功");
    }
}
