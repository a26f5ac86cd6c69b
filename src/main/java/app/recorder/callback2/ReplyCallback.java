/*
 * Turns a parsed device reply into an app event and posts it through the RecorderManager
 * singleton. The kind fixed at construction picks the branch: kind 0 expects a privacy-setting
 * reply, and any other kind expects a time-sync reply.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import app.ble.response.CHPrivacySetRsp;
import app.ble.response.CHTimeSyncRsp;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import protocol.packet.BasePacket;

import pen.ble.response.PrivacySetRsp;
import pen.ble.response.TimeSyncRsp;

import callback.ParseCallback;

/**
 * 设备命令响应回调
 */
public final class ReplyCallback implements ParseCallback {

    /**
     * Shared instances, so callers need not build one per request; kind 1 falls into the default
     * branch.
     */
    public static final ReplyCallback INSTANCE_ZERO = new ReplyCallback(0);
    public static final ReplyCallback INSTANCE_ONE = new ReplyCallback(1);
    public final int kind;

    @Override
    public final void onResult(BasePacket rawResult) {
        switch (this.kind) {
            case 0:
                // A packet of another type throws ClassCastException here, while a null packet
                // passes the cast and is skipped by the check below.
                PrivacySetRsp result = (PrivacySetRsp) rawResult;

                if (result != null) {
                    Logger2.debug("返回结果: " + result);
                    RecorderManager.getInstance().notifyEvent(new CHPrivacySetRsp(103, result.onOff));
                }
                break;

            default:
                TimeSyncRsp rsp = (TimeSyncRsp) rawResult;

                if (rsp != null) {
                    Logger2.debug("返回结果: " + rsp);
                    RecorderManager.getInstance().notifyEvent(new CHTimeSyncRsp(4, rsp.stamp, rsp.timezone, rsp.hasStatistics));
                }
                break;
        }
    }

    public ReplyCallback(int kind) {
        this.kind = kind;
    }
}
