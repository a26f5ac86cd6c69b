/*
 * Posts an app event for a parsed reply chosen by kind: 0 expects a sync-file delete reply and any
 * other kind an alarm-recording reply. The alarm branch also stores the timed-recording start and
 * repeat mode in PreferencesUtil when the duration is within the limit.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import app.ble.response.CHAlarmRecRsp;
import app.ble.response.CHSyncRecFileDelRsp;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import protocol.packet.BasePacket;

import pen.ble.response.AlarmRecRsp;
import pen.ble.response.SyncRecFileDeleteResponse;

import callback.ParseCallback;

/**
 * 设备命令响应回调
 */
public final class StatusCallback implements ParseCallback {

    /**
     * Shared instances; kind 1 reaches the default branch.
     */
    public static final StatusCallback INSTANCE_ZERO = new StatusCallback(0);
    public static final StatusCallback INSTANCE_ONE = new StatusCallback(1);
    public final int kind;

    @Override
    public final void onResult(BasePacket rawResult) {
        switch (this.kind) {
            case 0:
                // A packet of another type throws ClassCastException here, while a null one is
                // skipped below.
                SyncRecFileDeleteResponse result = (SyncRecFileDeleteResponse) rawResult;

                if (result != null) {
                    Logger2.debug("返回结果: " + result);
                    RecorderManager.getInstance().notifyEvent(new CHSyncRecFileDelRsp(31, result.sessionId, result.status));
                }
                break;

            default:
                AlarmRecRsp result2 = (AlarmRecRsp) rawResult;

                if (result2 != null) {
                    Logger2.debug("返回结果: " + result2);
                    // The event is posted for any duration, before the limit check.
                    RecorderManager.getInstance().notifyEvent(new CHAlarmRecRsp(106, result2.duration, result2.repeat, result2.start));
                    // 时长不超过 17940 时保存定时录音的开始时间和重复模式
                    if (17940 >= result2.duration) {
                        PreferencesUtil.getInstance().getStore().putLong("timing_recording_start_time_key", result2.start);
                        PreferencesUtil.getInstance().getStore().putInt("timing_recording_repeat_mode_key", result2.repeat);
                    }
                }
                break;
        }
    }

    public StatusCallback(int kind) {
        this.kind = kind;
    }
}
