/*
 * Shared stateless BoolCallback that only logs a message containing the success value; it changes
 * no state.
 */
package app.recorder.callback2;

import callback.BoolCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class SendSuccessFlagCallback implements BoolCallback {
    public static final SendSuccessFlagCallback INSTANCE = new SendSuccessFlagCallback();

    @Override // callback.BoolCallback
    public final void onResult(boolean success) {
        Logger2.d("发送成功 " + success + " ");
    }
}
