/*
 * An ActivityResultCallback whose constructor fixes its mode. For a fragment it handles the
 * Bluetooth-enable result by starting a device scan or leaving the connection flow. For a
 * PendingResult it hands the result to a registered callback once, or else stores it in LiveData.
 * kind and target are always set as a pair, so the cast in each branch matches the object stored.
 */
package app.deviceconnection;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.MutableLiveData;

import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import results.PendingResult;

public final class ResultRelay implements ActivityResultCallback {
    // 0: Bluetooth enable result for the fragment, 1: result for a pending request
    public final int kind;
    public final Object target;

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                {
                    DeviceConnectionFragment fragment = (DeviceConnectionFragment) this.target;
                    // The Boolean is unboxed in the if statement, so a null result would throw
                    // NullPointerException there.
                    Boolean enabled = (Boolean) result;
                    Logger2.tree.debug("\u662f\u5426\u5f00\u542f\u7684\u84dd\u7259 " + enabled);
                    // A granted request goes straight to scanning, and a refusal leaves the
                    // connection flow instead of scanning.
                    if (enabled) {
                        fragment.startDeviceScan();
                    } else {
                        fragment.exitConnection();
                    }
                    return;
                }
            default:
                {
                    PendingResult pending = (PendingResult) this.target;
                    ActivityResultCallback callback = pending.callback;
                    if (callback != null) {
                        callback.onActivityResult(result);
                        // The callback is cleared after one use, so the next result is stored in
                        // LiveData instead of reaching it again.
                        pending.callback = null;
                    } else {
                        // No callback registered yet: keep the result until someone observes it
                        if (pending.liveData == null) {
                            // The LiveData is created lazily on the first result that has no
                            // callback, and each later undelivered result replaces the stored
                            // value.
                            pending.liveData = new MutableLiveData<>();
                        }
                        // setValue is used here, so this branch must run on the main thread as
                        // LiveData requires.
                        pending.liveData.setValue(result);
                    }
                    return;
                }
        }
    }

    public ResultRelay(DeviceConnectionFragment fragment) {
        kind = 0;
        this.target = fragment;
    }

    public ResultRelay(PendingResult pending) {
        kind = 1;
        this.target = pending;
    }
}
