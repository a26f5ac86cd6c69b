/*
 * Posts an app event for one of three parsed device replies, chosen by the kind given at
 * construction: 0 for a sync-file tail reply, 1 for a DepairRsp reply, and any other kind for an
 * LED status reply. Each branch casts the packet, logs it, skips a null one and forwards only
 * selected fields.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import app.ble.response.CHDepairRsp;
import app.ble.response.CHSetLedStatusRsp;
import app.ble.response.CHSyncFileTailRsp;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import protocol.packet.BasePacket;

import pen.ble.response.DepairRsp;
import pen.ble.response.GetLedStatusAltRsp;
import pen.ble.response.SyncFileTailRsp;

import callback.ParseCallback;

/**
 * 设备命令响应回调
 */
public final class ResultCallback implements ParseCallback {

    /**
     * Shared instances for kinds 0, 1 and 2; kind 2 reaches the default branch.
     */
    public static final ResultCallback INSTANCE_FIRST = new ResultCallback(0);
    public static final ResultCallback INSTANCE_SECOND = new ResultCallback(1);
    public static final ResultCallback INSTANCE_THIRD = new ResultCallback(2);
    public final int kind;

    @Override
    public final void onResult(BasePacket rawResult) {
        switch (this.kind) {
            case 0:
                // A packet of another type throws ClassCastException at the cast, before the null
                // check runs.
                SyncFileTailRsp result = (SyncFileTailRsp) rawResult;

                if (result != null) {
                    Logger2.debug("返回结果: " + result);
                    RecorderManager.getInstance().notifyEvent(new CHSyncFileTailRsp(29, result.crc, result.sessionId));
                }
                break;

            case 1:
                DepairRsp result2 = (DepairRsp) rawResult;

                if (result2 != null) {
                    Logger2.info("解绑返回结果：" + result2);
                    // Only the reply's status is forwarded in the event.
                    RecorderManager.getInstance().notifyEvent(new CHDepairRsp(5, result2.status));
                }
                break;

            default:
                GetLedStatusAltRsp rsp = (GetLedStatusAltRsp) rawResult;

                if (rsp != null) {
                    Logger2.debug("返回结果: " + rsp);
                    // The LED status reply is posted as a CHSetLedStatusRsp event carrying only
                    // its on/off value.
                    RecorderManager.getInstance().notifyEvent(new CHSetLedStatusRsp(34,
                                                          rsp.onOff));
                }
                break;
        }
    }

    public ResultCallback(int kind) {
        this.kind = kind;
    }
}
