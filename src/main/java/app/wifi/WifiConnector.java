/*
 * Drives joining one named Wi-Fi network and reports progress to a listener that is always cast to
 * WifiAgentImpl. On Android Q and later, connectWifi sends a WifiNetworkSpecifier request whose
 * outcome arrives through networkCallback. Below Q it stores quoted credentials, arms
 * timeoutHandler, and then either adds and enables a WifiConfiguration at once or starts a scan.
 * In that case the SCAN_RESULTS_AVAILABLE broadcast caught by wifiReceiver repeats the lookup. The
 * callback, handler and receiver all share targetSsid, password, securityType, networkId and
 * connected; an empty targetSsid means no request is pending, and the failure and disconnect paths
 * reset these fields to "", "", 1 and -1. When the target network becomes available, a socket
 * server on port 8081 and a worker loop are started for the agent.
 */
package app.wifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;
import androidx.core.content.ContextCompat;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.WifiStatus;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 采用系统api进行连接
 * 1.WifiManager.addNetwork
 * 2.WifiManager.enableNetwork
 */
public class WifiConnector {

    public Context context;
    /**
     * Held wrapped in double quotes, the form that WifiInfo.getSSID and WifiConfiguration.SSID
     * use, so plain equals comparisons work. Empty means no connect request is in progress, and
     * every callback checks that before acting.
     */
    public String targetSsid = "";
    /**
     * Set only on the pre-Q path, also quoted. In the scan receiver, an empty value means a
     * finished scan is reported to the agent rather than used to continue a connect.
     */
    public String password = "";
    /**
     * Selects the legacy config in addAndEnableConfig: 1 is WPA-PSK, 2 is WEP with shared auth,
     * and any other value is open. 1 is the reset value.
     */
    public int securityType = 1;
    public WifiManager wifiManager;
    /**
     * Id that addNetwork returned for the config added here, or -1 when there is none. It is
     * removed again on timeout, on loss, or when Wi-Fi leaves the on states. While it is set, scan
     * results are ignored.
     */
    public int networkId = -1;
    /**
     * Stops onAvailable from reporting the same connection twice, and lets onLost ignore losses
     * that happen before any reported connection.
     */
    public boolean connected = false;

    public ConnectivityManager connectivityManager;

    public WifiCallback listener;


    public WifiConnector(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Registers networkCallback for any Wi-Fi network without requiring internet capability,
        // so onAvailable and onLost fire even without a connectWifi call.
        requestWifiNetwork();

        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered on the application context. Its broadcasts drive the pre-Q scan-then-connect
        // loop and the Wi-Fi on/off teardown.
        context.getApplicationContext().registerReceiver(wifiReceiver, wifiFilter);
    }


    public final void log(String msg) {
        Logger2.info("WifiOperation", msg);
    }

    /**
     * Returns false with an empty list when wifiManager is null or Wi-Fi is off. Each scan SSID is
     * quoted before comparing, so a targetSsid of "\"Lab\"" matches ScanResult.SSID "Lab".
     */
    public final boolean isTargetInScanResults() {
        ArrayList<ScanResult> list = new ArrayList<>();
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            list.addAll(wifiManager.getScanResults());
        }

        log("checkWiFiResult.list.size:" + list.size());
        for (ScanResult scanResult : list) {
            if (targetSsid.equals("\"" + scanResult.SSID +"\"")) {
                log("checkWifiResult Pass");
                return true;
            }
        }
        log("checkWifiResult Fail");
        return false;
    }

    /**
     * Receives message 0, which connectWifi posts with a delay on the pre-Q path. onAvailable,
     * onUnavailable and the failure branches of addAndEnableConfig remove that message.
     */
    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives after the request ended or was reset finds targetSsid empty
            // and does nothing.
            if (TextUtils.isEmpty(targetSsid)) {
                log("not wifi connect request ignore");
                return;
            }
            // Drops the config added by addAndEnableConfig so the device does not keep it after
            // the attempt fails.
            if (networkId != -1) {
                wifiManager.removeNetwork(networkId);//移除超时期间连接的热点
                networkId = -1;
            }
            targetSsid = "";
            log("4444444444444");
            password = "";
            securityType = 1;
            if (listener != null) {
                ((WifiAgentImpl)listener).logWarn("wifiConnectTimeout--------");
                ((WifiAgentImpl)listener).notifyConnectFail(Constants.ConnectWifiFailed.TIME_OUT);
            }
        }
    };


    /**
     * The same instance serves both the plain request from requestWifiNetwork and the Q+ specifier
     * request in connectWifi.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            log("wifiConnected:" + network + " wifi:" + wifiInfo);
            String currSsid = wifiInfo.getSSID();
            // The request matches any Wi-Fi network, so work continues only when the current SSID
            // equals the quoted target.
            if (TextUtils.isEmpty(targetSsid) || !targetSsid.equals(wifiInfo.getSSID())) {
                log("curr connected wifi:" + currSsid + " Mismatch:" + targetSsid);
                return;
            }

            if (connected) {
                log("isConnected not repeat callback");
                return;
            }
            connected = true;
            // Cancels the pending pre-Q timeout, so the success is not followed by a timeout
            // failure.
            timeoutHandler.removeMessages(0);

            if (!TextUtils.isEmpty(targetSsid)) {
                if (listener != null) {
                    WifiAgentImpl agent = (WifiAgentImpl) listener;
                    agent.logWarn("wifiConnected--------");
                    WifiInfo connectedInfo = agent.wifiManager.wifiManager.getConnectionInfo();
                    if (connectedInfo != null) {
                        WebSocketOperation serverManager = agent.socketOperation;
                        serverManager.logInfo("---server create start---");
                        // Listens on port 8081; the created server and executor are stored on the
                        // agent's WebSocketOperation so they can be reached from there.
                        SocketServerHandler server = new SocketServerHandler(serverManager, new InetSocketAddress(8081), 1);
                        serverManager.server = server;
                        server.setReuseAddr(true);
                        // the server may only be started once (start throws otherwise)
                        server.start();
                        ThreadPoolExecutor executor = TaskRunner.newExecutor("wifi-loops");
                        serverManager.executor = executor;
                        // The worker loop runs on its own executor, so onAvailable returns without
                        // waiting for it.
                        executor.execute(serverManager.workerLoop);
                        agent.wifiInfo = connectedInfo;
                        if (agent.callback != null) {
                            // The agent's callback is notified through a queued task rather than
                            // from inside the network callback.
                            TaskRunner.execute(new WifiAgentTask(agent, 1), "wifiConnected");
                        }
                    }
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Logger2.warn("WifiOperation", "disconnect:" + network);
            // Reacts only to losing a network this class reported as connected while a request is
            // active.
            if (TextUtils.isEmpty(targetSsid) || !connected) {
                log("not wifi connect request ignore");
                return;
            }
            // On Q+ this ends the registration made by connectWifi's specifier request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            if (networkId != -1) {
                log("removeOldNetwork(" + networkId + ") result：" + wifiManager.removeNetwork(networkId));
                networkId = -1;
            }
            // Resets all shared state, so a later broadcast or callback treats the connector as
            // idle.
            connected = false;
            targetSsid = "";
            password = "";
            securityType = 1;
            if (listener != null) {
                ((WifiAgentImpl)listener).onWifiDisconnected();
            }
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            // Fires when the Q+ specifier request's timeout expires without a matching network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            Logger2.warn("WifiOperation", "wifi connect timeout,onUnavailable");
            if (TextUtils.isEmpty(targetSsid)) {
                log("not wifi connect request ignore");
                return;
            }
            targetSsid = "";
            password = "";
            securityType = 1;
            // The Q+ path never calls addNetwork, so there is nothing to remove and the id is only
            // reset.
            networkId = -1;
            timeoutHandler.removeMessages(0);
            // Registers the plain Wi-Fi request again on the same callback after the unregister
            // above.
            requestWifiNetwork();
            if (listener != null) {
                ((WifiAgentImpl)listener).logWarn("wifiConnectTimeout--------");
                ((WifiAgentImpl)listener).notifyConnectFail(Constants.ConnectWifiFailed.TIME_OUT);

            }
        }
    };



    public BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent2) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent2.getAction())) {

                // 4 WifiManager.WIFI_STATE_UNKNOWN
                int stateInt = intent2.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 4);
                WifiStatus state = WifiStatus.findStatus(stateInt);

                // Any state other than ON or TURNING_ON, for example off, turning off or unknown,
                // tears down the added config and the connected flag.
                if (WifiStatus.ON != state && WifiStatus.TURNING_ON != state) {
                    if (networkId != -1) {
                        log("removeOldNetwork(" + networkId + ") result：" + wifiManager.removeNetwork(networkId));
                        networkId = -1;
                    }
                    connected = false;
                    // The listener hears of a disconnect only if a connect request was in
                    // progress; task 0 calls onWifiDisconnected.
                    if (!TextUtils.isEmpty(targetSsid)) {
                        targetSsid = "";
                        log("7777777777777");
                        password = "";
                        securityType = 1;
                        if (listener != null) {
                            TaskRunner.execute(new WifiStateTask(WifiConnector.this, 0),"WIFI_STATE_CHANGED_ACTION_wifiDisconnected");
                        }
                    }
                }

                int statePreInt = intent2.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, 4);
                WifiStatus statePre = WifiStatus.findStatus(statePreInt);
                log("Wifi State Change state:" + state + " statePre:" + statePre);
                if (listener != null) {
                    // Every state change is forwarded with both the new and previous state,
                    // whether or not teardown happened.
                    TaskRunner.execute(() -> ((WifiAgentImpl) listener).wifiStateChanged(state, statePre), "WIFI_STATE_CHANGED_ACTION");
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent2.getAction())) {
                log("---wifiScanFinish---");
                if (networkId != -1) {
                    return; //连接过程中不处理扫描结果
                }

                // The Q+ path never sets password, so only a pending pre-Q connect gets past here.
                // Otherwise the scan is reported as finished via task 1.
                if (password.isEmpty()) {
                    if (listener != null) {
                        TaskRunner.execute(new WifiStateTask(WifiConnector.this, 1),"SCAN_RESULTS_AVAILABLE_ACTION");
                    }
                    return;
                }

                // When the target is visible the config is added; otherwise another scan starts.
                // This loop repeats until the target appears or the timeout clears the state.
                if (isTargetInScanResults()) {
                    if (!addAndEnableConfig()) {
                        TaskRunner.execute(new WifiStateTask(WifiConnector.this, 2),"SCAN_RESULTS_AVAILABLE_ACTION.wifiConnectFail");
                    }
                } else {
                    startWifiScan();
                }
            }
        }
    };

    /**
     * Returns true once a request or scan has started. Only on the pre-Q path, with the target
     * already visible, does it return addAndEnableConfig's result. connectTimeout is in
     * milliseconds for both the Handler delay and requestNetwork.
     */
    public boolean connectWifi(String ssid, String passWord, int keyManagement, int connectTimeout) {
        log("connectWifi ssid:" + ssid + " connectTimeout:" + connectTimeout);

        requestWifiNetwork();
        // For example, ssid Lab is stored as "\"Lab\"". The specifier below still gets the
        // unquoted ssid.
        targetSsid = "\"" + ssid + "\"";
        log("connectWifi 1111111111");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder specifierBuilder = new WifiNetworkSpecifier.Builder()
                    .setSsid(ssid);
            // 1 is a WPA2 passphrase, 2 WPA2-Enterprise, 3 a WPA3 passphrase, and 4
            // WPA3-Enterprise. The enterprise configs carry only the password. Any other value
            // sets no security, which requests an open network.
            switch (keyManagement) {
                case 1:
                    specifierBuilder.setWpa2Passphrase(passWord);
                    break;
                case 2:
                    WifiEnterpriseConfig  wpa2EnterpriseConfig = new WifiEnterpriseConfig();
                    wpa2EnterpriseConfig.setPassword(passWord);
                    specifierBuilder.setWpa2EnterpriseConfig(wpa2EnterpriseConfig);
                    break;
                case 3:
                    specifierBuilder.setWpa3Passphrase(passWord);
                    break;
                case 4:
                    WifiEnterpriseConfig  wpa3EnterpriseConfig = new WifiEnterpriseConfig();
                    wpa3EnterpriseConfig.setPassword(passWord);
                    specifierBuilder.setWpa3EnterpriseConfig(wpa3EnterpriseConfig);
                    break;
                default:
                    break;
            }
            WifiNetworkSpecifier connectionInfo = specifierBuilder.build();
            // Removing the internet capability lets a local-only network without internet access
            // satisfy the request.
            NetworkRequest request1 = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(connectionInfo)
                    .build();
            // If no match appears within connectTimeout, onUnavailable runs.
            connectivityManager.requestNetwork(request1, networkCallback, connectTimeout);
        } else {
            // Quoted because WifiConfiguration.preSharedKey takes an ASCII passphrase in quotes.
            this.password = "\"" + passWord + "\"";
            this.securityType = keyManagement;
            timeoutHandler.sendEmptyMessageDelayed(0, connectTimeout);

            if (isTargetInScanResults()) {
                return addAndEnableConfig();
            } else {
                startWifiScan();
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public final boolean addAndEnableConfig() {
        log("start connectWifi");

        // Both loops search this one snapshot, so each breaks at the first config whose SSID
        // equals the quoted target.
        List<WifiConfiguration> wifiConfiguredList = wifiManager.getConfiguredNetworks();
        // 如果是第一次配网，添加之前先清除列表
        for (WifiConfiguration wifiConfiguration : wifiConfiguredList) {
            if (wifiConfiguration.SSID.equals(targetSsid)) {
                log("removeRememberedNetwork(" + wifiConfiguration.networkId + ") result:" + wifiManager.removeNetwork(wifiConfiguration.networkId));
                break;
            }
        }
        // 如果是重新配置，有老的配置信息，先清除
        for (WifiConfiguration wifiConfiguration : wifiConfiguredList) {
            if (wifiConfiguration.SSID.equals(targetSsid)) {
                log("removeOldNetwork(" + wifiConfiguration.networkId + ") result：" + wifiManager.removeNetwork(wifiConfiguration.networkId));
                break;
            }
        }

        // The BitSets are cleared before the switch sets only the flags that the chosen security
        // type needs.
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        wifiConfiguration.SSID = targetSsid;

        switch (securityType) {
            case 1:
            {
                // WPA-PSK allows both TKIP and CCMP as group and pairwise ciphers, so either kind
                // of access point can be joined.
                wifiConfiguration.preSharedKey = password;
                wifiConfiguration.hiddenSSID = true;
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
            }
            break;
            case 2:
            {
                wifiConfiguration.hiddenSSID = true;
                // WEP uses key slot 0 with shared-key authentication and no key management.
                wifiConfiguration.wepKeys[0] = password;
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
            break;
            default:
            {
                // Open network with an empty WEP key and a high priority of 20000 among the
                // configured networks.
                wifiConfiguration.wepKeys[0] = "";
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfiguration.wepTxKeyIndex = 0;
                wifiConfiguration.priority = 20000;
            }
            break;
        }
        int addNetworkId = wifiManager.addNetwork(wifiConfiguration);

        // A negative id means the system rejected the config. The state is reset and the timeout
        // cancelled; the scan receiver then reports this false result through task 2.
        if (addNetworkId < 0) {
            targetSsid = "";
            password = "";
            securityType = 1;
            Logger2.warn("WifiOperation", "add wifi config fail:" + addNetworkId);
            timeoutHandler.removeMessages(0);
            return false;
        }

        // Stored before enabling, so the timeout, onLost or the Wi-Fi-off path can remove this
        // config later.
        networkId = addNetworkId;
        // Passing true asks the system to disable the other configured networks so the device
        // joins this one.
        boolean ok = wifiManager.enableNetwork(addNetworkId, true);
        // True means only that the attempt started; the outcome arrives later through
        // networkCallback or timeoutHandler.
        if (ok) {
            // 等待连接回调
        } else {
            targetSsid = "";
            password = "";
            securityType = 1;
            networkId = -1;
            timeoutHandler.removeMessages(0);
        }
        return ok;
    }

    /**
     * Returns without registering unless both CHANGE_WIFI_STATE and INTERNET are granted.
     */
    public final void requestWifiNetwork() {
        int permissionL = ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE);
        int permissionI = ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET);
        boolean hasAllPermission = PackageManager.PERMISSION_GRANTED == permissionL && PackageManager.PERMISSION_GRANTED == permissionI;
        if (!hasAllPermission) {
            return;
        }

        NetworkRequest.Builder builder = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // No timeout is given, so the callback stays registered until onLost or onUnavailable
        // unregisters it on Q+.
        connectivityManager.requestNetwork(builder.build(), networkCallback);
    }

    /**
     * Returns false when Wi-Fi is off. The results arrive later as a broadcast to wifiReceiver.
     */
    public boolean startWifiScan() {
        if (!wifiManager.isWifiEnabled()) {
            return false;
        }
        log("wifiManager.startScan");
        return wifiManager.startScan();
    }

    /**
     * Declares no methods; every listener use casts it to WifiAgentImpl.
     */
    public interface WifiCallback {}

}
