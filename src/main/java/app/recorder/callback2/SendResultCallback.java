/*
 * Turns a boolean send result into an action on one of two targets fixed by the constructor: a
 * Bluetooth sync manager, whose needsRefresh flag takes the result, or another BoolCallback that
 * receives it.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;

import callback.BoolCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class SendResultCallback implements BoolCallback {
    /**
     * 0 and 1 act alike, logging the result and storing it in needsRefresh; any other value, such
     * as the 2 set by the second constructor, forwards it.
     */
    public final int type;
    public final Object target;

    public SendResultCallback(BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager, int i) {
        this.type = i;
        this.target = bluetoothSyncRecorderFilesManager;
    }

    public SendResultCallback(BoolCallback boolCallback) {
        // Type 2 sends every onResult call to the default branch.
        this.type = 2;
        this.target = boolCallback;
    }

    @Override // callback.BoolCallback
    public final void onResult(boolean success) {
        switch (this.type) {
            case 0:
                BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager = (BluetoothSyncRecorderFilesManager) this.target;
                Logger2.d("发送结果 " + success);
                bluetoothSyncRecorderFilesManager.needsRefresh = success;
                break;
            case 1:
                BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager2 = (BluetoothSyncRecorderFilesManager) this.target;
                Logger2.d("发送结果 " + success);
                bluetoothSyncRecorderFilesManager2.needsRefresh = success;
                break;
            default:
                // Forwards the result to the wrapped callback, if any
                BoolCallback boolCallback = (BoolCallback) this.target;
                // A null wrapped callback means the result is dropped.
                if (boolCallback != null) {
                    boolCallback.onResult(success);
                    break;
                }
                break;
        }
    }
}
