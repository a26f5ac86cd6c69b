/*
 * Turns the raw reply to a start-recording command into agent state, an error on the prepared
 * transfer, and a parsed result for the caller.
 */
package record;

import app.ble2.BleAgentImpl;
import app.ble2.DataCallback;
import callback.BoolCallback;
import callback.ParseCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import pen.ble.response.RecordStartRsp;
import transfer.TransferContext;

/**
 * Handles the reply to "start recording" (cmd 20): statuses 0 (started) and 4 (already recording)
 * mark the agent recording; the reply goes to the ParseCallback (null when it could not be parsed).
 * The recording's audio is pulled afterwards with a file sync; a start that fails ends the
 * transfer the caller prepared with onError. The send result (sendCallback) goes through
 * CallbackRelay, not through here.
 */
public final class RecordStartHandler implements DataCallback {
    public final BleAgentImpl agent;
    public final ParseCallback callback;
    public final TransferContext transferContext;

    public RecordStartHandler(BleAgentImpl agent, ParseCallback callback, TransferContext transferContext, BoolCallback sendCallback) {
        this.agent = agent;
        this.callback = callback;
        this.transferContext = transferContext;
    }

    @Override
    public void onData(byte[] data) {
        // A parse failure is logged and leaves rsp null, which counts as a start that did not
        // happen.
        RecordStartRsp rsp = null;
        try {
            rsp = new RecordStartRsp(data);
        } catch (Exception e) {
            Logger2.error("BleAgentImpl", e, "RecordStartRsp");
        }
        // For example, status 4 sets both flags, status 2 reports onError(2), and an unparsed
        // reply reports -1.
        boolean started = rsp != null && (rsp.status == 0 || rsp.status == 4);
        if (started) {
            agent.recording = true;
            agent.recordingStarted = true;
        } else if (transferContext != null) {
            transferContext.onError(rsp != null ? rsp.status : -1);
        }
        // Runs last, so the callback sees the agent flags already updated.
        if (callback != null) {
            callback.onResult(rsp);
        }
    }
}
