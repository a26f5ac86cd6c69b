/*
 * Logs whether a send succeeded, then only checks each registered listener for null without
 * notifying any of them.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import callback.BoolCallback;
import app.recorder.callback.RecorderCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import java.util.Objects;

/**
 * 发送结果回调
 */
public final class SendResultCallback2 implements BoolCallback {

    /**
     * Holds no state, so one shared instance serves every send.
     */
    public static final SendResultCallback2 INSTANCE = new SendResultCallback2();

    @Override
    public final void onResult(boolean success) {
        Logger2.debug("是否发送成功: " + success);

        for (RecorderCallback callback : RecorderManager.getInstance().listeners) {
            Objects.requireNonNull(callback);
        }
    }
}
