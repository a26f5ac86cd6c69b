/*
 * Declares what a client can do with a pen over BLE: toggle Bluetooth, scan, connect, log in and
 * disconnect, read status and settings, change settings such as LED, lock and vibration, record,
 * and pull notes, strokes, alarms and recording sessions. Commands take the callback pair and
 * return nothing, while the is and get methods without callbacks return their answer directly.
 * Connection, listener and GATT access also sit here, so one implementation holds the connection
 * state that the query methods report.
 */
package pen.ble;

import app.agent.AgentListener;
import app.ble2.BleGattManager;

import callback.BoolCallback;
import callback.OtaPushCallback;
import callback.ParseCallback;

import com.torsatec.penblesdk.entity.BleDevice;
import com.torsatec.penblesdk.entity.BluetoothStatus;

import pen.ble.response.AlarmRecRsp;
import pen.ble.response.BattStatusRsp;
import pen.ble.response.CommonSettingsRsp;
import pen.ble.response.DepairRsp;
import pen.ble.response.GetLedStatusAltRsp;
import pen.ble.response.GetLedStatusRsp;
import pen.ble.response.GetRecSessionsRsp;
import pen.ble.response.GetStateRsp;
import pen.ble.response.OpenWiFiRsp;
import pen.ble.response.PrivacySetRsp;
import pen.ble.response.RecordPauseRsp;
import pen.ble.response.RecordResumeRsp;
import pen.ble.response.RecordStartRsp;
import pen.ble.response.RecordStopRsp;
import pen.ble.response.StorageRsp;
import pen.ble.response.SyncFileHeadRsp;
import pen.ble.response.SyncFileTailRsp;
import pen.ble.response.SyncRecFileDeleteResponse;
import pen.ble.response.SyncRecFileStopRsp;
import pen.ble.response.TimeSyncRsp;

import transfer.TransferContext;

/**
 * Contract for driving a pen over BLE. Most operations are asynchronous and take a BoolCallback
 * plus a ParseCallback; the command fixes which response class that callback receives.
 */
public interface PenSdk {


    /**
     * Returns a boolean directly instead of reporting through callbacks.
     */
    boolean enableBluetooth(boolean enable);

    /**
     * Takes no callback and returns void, so its outcome is not reported through this call; the
     * listener given to setListener and the is methods are the other ways to learn state.
     */
    void connect(BleDevice device, String pwd, String languageVersion, String uuid, long time, long timeZone);

    boolean isConnected();

    void disconnect();

    void startScan();

    /**
     * Despite its name, this returns the BleGattManager instance.
     */
    BleGattManager getSdkConfig();

    void setListener(AgentListener listener);

    /**
     * Takes the desired notify state together with the callback pair.
     */
    void setNotify(boolean notify, BoolCallback callback, ParseCallback parseCallback);

    boolean isAuthenticated();

    /**
     * Same signature as sendCommand: an int command value plus the callback pair.
     */
    void writeCommand(int value, BoolCallback callback, ParseCallback parseCallback);

    boolean isScanning();

    void setPenTime(long time, BoolCallback callback, ParseCallback parseCallback);

    boolean isSyncing();

    /**
     * Unlike most operations here, login reports through a single OtaPushCallback rather than the
     * BoolCallback and ParseCallback pair.
     */
    void login(String pwd, String user, String softwareVersion, int apiVerName, OtaPushCallback callback);

    /**
     * Pen status arrives through the callbacks, unlike getState, which returns an int directly.
     */
    void readStatus(BoolCallback callback, ParseCallback parseCallback);

    void getUsage(BoolCallback callback, ParseCallback parseCallback);

    void setLed(boolean bl, BoolCallback callback, ParseCallback parseCallback);

    void reset();

    void getPinCode(BoolCallback callback, ParseCallback parseCallback);

    /**
     * Battery data comes only through the callback pair.
     */
    void getBattery(BoolCallback callback, ParseCallback parseCallback);

    /**
     * getVersion, getSerialNumber, getMacAddress and getUuid return Strings at once, unlike the
     * callback-based getters.
     */
    String getVersion();

    void getPenPosition(BoolCallback callback, ParseCallback parseCallback);

    void sendCommand(int value, BoolCallback callback, ParseCallback parseCallback);

    void getDeviceInfo(BoolCallback callback, ParseCallback parseCallback);

    /**
     * Takes a time window from startTime to endTime, plus firstSessionTime, and two separate parse
     * callbacks, headCb and tailCb, as well as a TransferContext named progressCb.
     */
    void syncStrokes(long startTime, long endTime, long firstSessionTime, BoolCallback callback, ParseCallback headCb, ParseCallback tailCb, TransferContext progressCb);

    String getSerialNumber();

    void getPenTime(BoolCallback callback, ParseCallback parseCallback);

    /**
     * Starts recording with a time and an int value, reporting through the callback pair.
     */
    void startRecording(long time, int value, BoolCallback callback, ParseCallback parseCallback);

    boolean isReady();

    void setPenLock(boolean bl, BoolCallback callback, ParseCallback parseCallback);

    /**
     * Takes a from and till window plus nowDistance.
     */
    void downloadNotes(long from, long till, int nowDistance, BoolCallback callback, ParseCallback parseCallback);

    boolean isBound();

    void setVibration(boolean bl, BoolCallback callback, ParseCallback parseCallback);

    void getPenName(BoolCallback callback, ParseCallback parseCallback);

    int getState();

    boolean isRecording();

    BleDevice getDevice();

    /**
     * Like syncStrokes, this also takes a TransferContext besides the callback pair.
     */
    void getPenNotes(int index, BoolCallback callback, ParseCallback parseCallback, TransferContext transferContext);

    BluetoothStatus getBluetoothStatus();

    /**
     * getSetting and readOffline both select their target with an int index.
     */
    void getSetting(int index, BoolCallback callback, ParseCallback parseCallback);

    void readOffline(int index, BoolCallback callback, ParseCallback parseCallback);

    void getPenSettings(BoolCallback callback, ParseCallback parseCallback);

    /**
     * Takes the pen's time together with an index.
     */
    void readNotes(long penTime, int index, BoolCallback callback, ParseCallback parseCallback);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it should allow for null.
     */
    Boolean getAutoConnect();

    int getVolume();

    boolean isPaired();

    /**
     * The firmware version arrives through the callback pair, while getVersion returns a String
     * directly.
     */
    void getFirmwareVersion(BoolCallback callback, ParseCallback parseCallback);

    void release();

    String getMacAddress();

    /**
     * Selects a record by a single timestamp.
     */
    void readRecord(long timestamp, BoolCallback callback, ParseCallback parseCallback);

    String getUuid();

    boolean isDestroyed();

    void requestDisconnect();

    void getAlarms(BoolCallback callback, ParseCallback parseCallback);

    /**
     * Takes one syncTime instead of a start and end window.
     */
    void getRecSessions(long syncTime, BoolCallback callback, ParseCallback parseCallback);

    /** Audio channels the handshake reported. */
    int getAudioChannel();

    /** Whether the handshake reported Ogg (not raw Opus) audio. */
    boolean isOggAudio();
}
