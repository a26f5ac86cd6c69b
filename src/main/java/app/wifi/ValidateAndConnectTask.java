/*
 * Checks the app key with SdkAuth and then joins the device's Wi-Fi network, for
 * WifiAgentImpl.connectWifi. A failed key check is reported as APP_KEY_NOT_MATCH. Whether the
 * connect goes ahead depends only on the customerValid and customerAllowed flags read afterwards.
 * The connect timeout is armed on the owner's timeoutHandler before connecting, so a TIME_OUT can
 * still follow a connect call that returned true.
 */
package app.wifi;

import com.torsatec.penblesdk.Constants;

import torsatec.sdk.core.SdkAuth;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class ValidateAndConnectTask implements Runnable {
    public final WifiAgentImpl owner;
    public final int timeoutMs;
    public final String ssid;
    public final String password;
    public final String deviceName;
    public final String devicePassword;

    @Override
    public final void run() {
        WifiAgentImpl owner = this.owner;
        int timeoutMs = this.timeoutMs;
        String ssid = this.ssid;
        String password = this.password;
        String deviceName = this.deviceName;
        String devicePassword = this.devicePassword;
        Logger2.info("WifiAgentImpl", "start validCustomer");
        if (SdkAuth.getInstance().init(owner.context, owner.appKey)) {
            owner.logInfo("validCustomer result: Pass");
        } else {
            owner.logWarn("validCustomer result: Fail");
            owner.notifyConnectFail(Constants.ConnectWifiFailed.APP_KEY_NOT_MATCH);
        }

        SdkAuth auth = SdkAuth.getInstance();
        if (auth.customerValid || auth.customerAllowed) {
            // Zero or negative means the default of 70000 ms, used for both the timeout message
            // and the connect call.
            if (timeoutMs <= 0) {
                timeoutMs = 70000;
            }
            owner.timeoutHandler.sendEmptyMessageDelayed(1, timeoutMs);
            owner.wifiSsid = ssid;
            owner.wifiPassword = password;
            try {
                if (!owner.wifiManager.connectWifi(deviceName, devicePassword, 1, timeoutMs)) {
                    owner.logWarn("Wifi Connect Fail-----");
                    owner.notifyConnectFail(Constants.ConnectWifiFailed.CONNECT_FAIL);
                }
            } catch (Exception e) {
                Logger2.exception("WifiAgentImpl", e);
            }
        }

        // Cleared whether or not the connect succeeded, so the next connectWifi call is no longer
        // ignored.
        owner.connecting = false;
    }

    public ValidateAndConnectTask(final WifiAgentImpl owner, final int timeoutMs, final String ssid, final String password, final String deviceName, final String devicePassword) {
        this.owner = owner;
        this.timeoutMs = timeoutMs;
        this.ssid = ssid;
        this.password = password;
        this.deviceName = deviceName;
        this.devicePassword = devicePassword;
    }
}
