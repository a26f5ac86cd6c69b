/*
 * Handles two kinds of parsed recorder replies, chosen by type. Type 0 treats the packet as a
 * CloseWiFiRsp and posts event 13 with a fixed 0. Any other value treats it as a BattStatusRsp and
 * posts event 9 with its level and charging flag. A null packet is ignored in both branches.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import callback.ParseCallback;
import app.ble.response.CHBatteryStatusRsp;
import app.ble.response.CHCloseWiFiRsp;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import protocol.packet.BasePacket;
import pen.ble.response.BattStatusRsp;
import pen.ble.response.CloseWiFiRsp;

public final class RecorderStateCallback implements ParseCallback {
    /**
     * Shared instance for the battery branch; no instance for type 0 is kept here.
     */
    public static final RecorderStateCallback batteryStateCallback = new RecorderStateCallback(1);
    public final int type;

    @Override
    public final void onResult(BasePacket response) {
        switch (type) {
            case 0:
                {
                    CloseWiFiRsp closeWiFiRsp = (CloseWiFiRsp) response;
                    if (closeWiFiRsp != null) {
                        Logger2.tree.debug("返回结果: " + closeWiFiRsp);
                        // The reply's content is only logged; the event's second argument is
                        // always 0 here.
                        RecorderManager.getInstance().notifyEvent(new CHCloseWiFiRsp(13, 0));
                    }
                    return;
                }
            default:
                {
                    BattStatusRsp batteryStateRes = (BattStatusRsp) response;
                    if (batteryStateRes != null) {
                        Logger2.tree.debug("返回结果: " + batteryStateRes);
                        RecorderManager.getInstance().notifyEvent(new CHBatteryStatusRsp(9, batteryStateRes.level, batteryStateRes.charging));
                    }
                    return;
                }
        }
    }

    /**
     * Any int is accepted; every value other than 0 selects the battery branch.
     */
    public RecorderStateCallback(int type) {
        this.type = type;
    }
}
