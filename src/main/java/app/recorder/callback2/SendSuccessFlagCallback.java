package app.recorder.callback2;

import callback.BoolCallback;
import logging.Logger;

/**
 * Shared stateless instance that only logs, and includes the success flag in the message.
 */
public final class SendSuccessFlagCallback implements BoolCallback {
    public static final SendSuccessFlagCallback INSTANCE = new SendSuccessFlagCallback();

    @Override // callback.BoolCallback
    public final void onResult(boolean success) {
        Logger.Companion.d("发送成功 " + success + " ");
    }
}
