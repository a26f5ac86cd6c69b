/*
 * Handles the device's answer to the command that ends a firmware push. It parses the bytes and
 * marks the shared CommandRetry as answered and no longer queued. It then shuts down the retry's
 * pool and sets finished on the owning OtaPushHelper, so the retries and the push end whatever the
 * answer says.
 */
package torsatec.sdk.core;

import app.ble2.DataCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import pen.ble.response.AppFotaPackFinishRsp;

/**
 * The device's reply to the firmware-push finish command (cmd 51): it ends the retries, and a
 * non-zero result is reported as the device's push error.
 */
public final class SendFinishCallback implements DataCallback {
    public final OtaPushHelper.CommandRetry retry;

    public SendFinishCallback(OtaPushHelper.CommandRetry retry) {
        this.retry = retry;
    }

    @Override
    public void onData(byte[] data) {
        AppFotaPackFinishRsp rsp = null;
        try {
            rsp = new AppFotaPackFinishRsp(data);
        } catch (Exception e) {
            Logger2.error("OtaPushHelper", e, "sendFinish response error");
        }
        // A reply that can't be parsed leaves rsp null: it is logged as null and still ends the
        // retries and the push, but no device error is reported for it.
        Logger2.info("OtaPushHelper", "sendFinish response:" + rsp);
        retry.isResult = true;
        retry.queued = false;
        retry.pool.shutdown();
        OtaPushHelper helper = retry.helper;
        helper.finished = true;
        if (rsp != null && rsp.result != 0) {
            helper.reportDeviceError(rsp.result);
        }
    }
}
