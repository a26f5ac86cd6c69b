package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;

import com.torsatec.penblesdk.Constants.CommonSettings.SettingType;
import com.torsatec.penblesdk.utils.TntBleCommUtils;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager;

import app.wifi.WifiAgentImpl;
import app.wifi.WifiConnector;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the voice recorder, a device that is not rebuilt. It plays the recorder's side of
 * Bluetooth LE where the SDK in the tree meets Android, on Robolectric's Bluetooth shadows: it
 * advertises to the phone's running scans (its name, serial, product id and firmware version in the
 * manufacturer data that BleGattManager parses), accepts the GATT connection, offers the recorder's
 * services (the command service 1910 and the battery service 180f), takes the commands that the
 * SDK's packet classes write, and answers with notifications laid out as the SDK's response classes
 * read them. What it answers comes from the state it keeps (serial, bind token, battery, storage,
 * settings, signal lights, privacy, timer, recordings, firmware version, phone time), so what the app
 * shows is computed by the SDK and the app from it. The person at the device is played by the test:
 * {@link #slideBindButton()} confirms a first binding. Asked for a Wi-Fi quick transfer, it opens its
 * hotspot, which the phone's Wi-Fi (Robolectric's) joins, and its client of the phone's socket server
 * (Java-WebSocket, as the app's server) speaks the frames that the SDK's Wi-Fi code reads and writes.
 *
 * Multi-byte values go through the SDK's own TntBleCommUtils, as the packet classes pack them.
 */
public final class Recorder implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    static final UUID COMMAND_SERVICE = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
    /** The phone writes commands here. */
    static final UUID COMMAND_IN = UUID.fromString("00002BB1-0000-1000-8000-00805f9b34fb");
    /** The recorder notifies its replies here. */
    static final UUID COMMAND_OUT = UUID.fromString("00002BB0-0000-1000-8000-00805f9b34fb");
    static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The handshake reply statuses the SDK maps (Constants.ConnectBleFailed.find). */
    static final int TOKEN_NOT_MATCH = 4;
    /** The state word's low byte: the recorder's mode (Constants.DeviceStatus). */
    static final int IDLE = 0;
    static final int RECORDING = 0x1003;
    static final int PAUSED = 0x1001;
    /** Idle with its switch in the app-control position, where the phone may take its files over Wi-Fi (the SDK's TRANSFER). */
    public static final int APP_CONTROL = 0x1002;
    static final int PROTOCOL_VERSION = 7;
    /** A firmware push's refusals (the SDK's OtaPushHelper.reportDeviceError). */
    static final int VERSION_NOT_MATCH = 2;
    static final int FLASH_WRITE_FAIL = 3;
    static final int POWER_LOW = 0x0B;
    /** The phone's network id of the recorder's hotspot. */
    static final int HOTSPOT_NETWORK = 81;

    private static final TntBleCommUtils BYTES = TntBleCommUtils.getInstance();
    /** 16 kHz mono, in 20 ms frames. */
    static final int RATE = 16000;
    static final int FRAME = 320;

    public final String name;
    public final String mac;
    public final String serial;
    public final long productId = 705;

    // What the recorder keeps.
    public volatile int firmwareVersion;
    /** The token the recorder is bound to (the account's user name, padded as the SDK sends it); null: unbound. */
    public volatile String boundTo;
    public volatile int battery = 76;
    public volatile boolean charging;
    public volatile long storageTotal = 8L << 30;
    public volatile long storageUsed = 1L << 30;
    public volatile boolean vad;
    public volatile int recordingMode;
    public volatile int scene;
    public volatile boolean lightsOn = true;
    /** How many settings the phone has written (voice activation, mode, scene, signal lights). */
    public volatile int settingsWritten;
    public volatile boolean privacy;
    public volatile boolean usbMounted;
    public volatile long timerStart;
    public volatile long timerDuration;
    public volatile int timerRepeat;
    /** The phone's time and zone, as the last time sync set them. */
    public volatile long clock;
    public volatile int zoneHours = Integer.MIN_VALUE;
    public volatile int zoneMinutes;
    public volatile int state = IDLE;
    public volatile long sessionId;
    /** The finished recordings by session: raw Opus, 20 ms frames of 80 bytes one after another. */
    public final Map<Long, byte[]> recordings = new ConcurrentHashMap<>();
    /** The day of the usage statistics not yet taken by the SDK's server (0: none); how often they were sent. */
    public volatile long statisticsDay = 20250;
    public volatile int statisticsSent;
    /** How loud the 440 Hz tone that its microphone hears is (the amplitude of its samples). */
    public final int sound = 8000;
    /** How many bytes of a file it sends in 100 ms, over Bluetooth or Wi-Fi (a slower radio: fewer). */
    public volatile int pace = Integer.MAX_VALUE;

    private final ScheduledExecutorService radio;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean on;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback phone;
    private BluetoothGattCharacteristic out;
    private BluetoothGattCharacteristic batteryLevel;
    private String offeredToken;
    /** A first binding asked for: the button not slid yet, or slid before the phone's second packet came. */
    private volatile boolean awaitingButton;
    private OpusEncoder encoder;
    /** The samples its microphone has heard, all recorded: the tone goes on from there. */
    public volatile long heard;
    /** The recording under way (null: none). */
    private ByteArrayOutputStream recording;
    private long recordingStart;
    /** The file sync the phone asked for: its session and the next offset to send (-1: none). */
    private long syncSession = -1;
    private long syncOffset;
    private byte[] firmware;
    private int firmwareCrc;
    private int firmwareOffered;
    private int firmwareReceived;
    private boolean buttonSlid;
    private boolean keyReceived;
    /** Wi-Fi quick transfer: its hotspot is up; its client of the phone's socket; the file it sends there and where. */
    private volatile boolean hotspot;
    private volatile Socket socket;
    private long wifiSession = -1;
    private long wifiOffset;

    public Recorder(String name, String mac, String serial, int firmwareVersion) {
        this.name = name;
        this.mac = mac;
        this.serial = serial;
        this.firmwareVersion = firmwareVersion;
        radio = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "recorder-" + serial));
    }

    /** Switches the recorder on: it advertises while no phone is connected, and accepts connections. */
    public Recorder switchOn() {
        on = true;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this);
        radio.scheduleWithFixedDelay(this::advertise, 0, 200, TimeUnit.MILLISECONDS);
        radio.scheduleWithFixedDelay(this::tick, 100, 100, TimeUnit.MILLISECONDS);
        return this;
    }

    /** Switches the recorder off: the link drops and it stops advertising. */
    public void switchOff() {
        on = false;
        radio.execute(this::dropLink);
        radio.execute(this::closeHotspot);
        radio.shutdown();
        try {
            radio.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /** The phone goes out of the recorder's range for a moment: the link drops, and it advertises again. */
    public void loseTheLink() {
        radio.execute(this::dropLink);
    }

    /** The phone's Bluetooth stack drops the link with its error 133 (GATT_ERROR), as a radio fault does; returns once the phone has heard it. */
    public void breakTheLink() throws Exception {
        radio.submit(() -> {
            BluetoothGatt link = gatt;
            if (link != null) {
                shadowOf(link).getGattCallback().onConnectionStateChange(link, 133, BluetoothProfile.STATE_DISCONNECTED);
            }
        }).get();
    }

    /** The person at the recorder slides its button to confirm the binding that a phone asked for. */
    public void slideBindButton() {
        radio.execute(() -> {
            buttonSlid = awaitingButton;
            bindIfConfirmed();
        });
    }

    /** The person plugs the recorder into a computer, which mounts it as a USB drive: it tells the phone its new state. */
    public void plugIntoComputer() {
        radio.execute(() -> {
            usbMounted = true;
            reply(3, stateReply());
        });
    }

    private void bindIfConfirmed() {
        if (awaitingButton && buttonSlid && keyReceived) {
            awaitingButton = false;
            boundTo = offeredToken;
            reply(1, deviceInfo(0));
        }
    }

    // ---- the air: advertising and the GATT link ----

    /** The phone's LE scanner as Robolectric shadows it, keeping the scans the app runs, whatever adapter it holds. */
    @Implements(BluetoothLeScanner.class)
    public static class Air extends ShadowBluetoothLeScanner {
        static final Set<ScanCallback> SCANS = new CopyOnWriteArraySet<>();

        @Implementation
        @Override
        protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
            super.startScan(filters, settings, callback);
            SCANS.add(callback);
        }

        @Implementation
        @Override
        protected void stopScan(ScanCallback callback) {
            super.stopScan(callback);
            SCANS.remove(callback);
        }
    }

    private void advertise() {
        if (!on || gatt != null || Air.SCANS.isEmpty()) {
            return;
        }
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                ScanRecord.parseFromBytes(advertisement()), -52, System.nanoTime());
        main.post(() -> {
            for (ScanCallback scan : Air.SCANS) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        });
    }

    /**
     * Flags, the name, and the manufacturer data: product id (2 bytes), type code and value, the
     * serial as text, the firmware version, and the status flag.
     */
    byte[] advertisement() {
        byte[] serialBytes = serial.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(2);
        data.writeBytes(le(16, productId));
        data.write(2);
        data.write('R');
        data.write(1);
        data.write(serialBytes.length);
        data.writeBytes(serialBytes);
        data.writeBytes(le(16, firmwareVersion));
        data.write(1);
        data.write(state == IDLE ? 0 : 1);
        byte[] manufacturer = data.toByteArray();
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.writeBytes(new byte[] {2, 0x01, 0x06});
        record.write(nameBytes.length + 1);
        record.write(0x09);
        record.writeBytes(nameBytes);
        record.write(manufacturer.length + 3);
        record.write(0xFF);
        record.writeBytes(le(16, 0x0A5D));
        record.writeBytes(manufacturer);
        return record.toByteArray();
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt link = shadowOf(newGatt);
        BluetoothGattService commands = new BluetoothGattService(COMMAND_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic in = new BluetoothGattCharacteristic(COMMAND_IN,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic outgoing = notifying(COMMAND_OUT, 0);
        commands.addCharacteristic(in);
        commands.addCharacteristic(outgoing);
        BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic level = notifying(BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_READ);
        level.setValue(new byte[] {(byte) battery});
        batteryService.addCharacteristic(level);
        link.addDiscoverableService(commands);
        link.addDiscoverableService(batteryService);
        link.allowCharacteristicNotification(outgoing);
        link.allowCharacteristicNotification(level);
        BluetoothGattCallback app = link.getGattCallback();
        link.setGattCallback(new Link(app));
        radio.schedule(() -> {
            if (on && gatt == null) {
                gatt = newGatt;
                phone = app;
                out = outgoing;
                batteryLevel = level;
                link.notifyConnection(mac);
            }
        }, 50, TimeUnit.MILLISECONDS);
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid, int more) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | more, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /** Sits between the phone's GATT and the app's callback: what the phone writes reaches the recorder. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (gatt != g) {
                    // The link is down already: a phone that disconnects it again hears nothing.
                    return;
                }
                // A binding still waiting for the button is dropped with the link; a phone that lets
                // the recorder go after a Wi-Fi transfer lets its hotspot go too.
                gatt = null;
                awaitingButton = false;
                syncSession = -1;
                closeHotspot();
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] packet = characteristic.getValue().clone();
            // As over the air, the phone hears its write acknowledged before the recorder answers it.
            CountDownLatch acknowledged = new CountDownLatch(1);
            radio.execute(() -> {
                try {
                    acknowledged.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                received(packet);
            });
            try {
                app.onCharacteristicWrite(g, characteristic, status);
            } finally {
                acknowledged.countDown();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(g, characteristic, value, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }
    }

    private void dropLink() {
        BluetoothGatt link = gatt;
        if (link != null) {
            shadowOf(link).notifyDisconnection(mac);
        }
    }

    /** Notifies a reply: the type byte 1, the 16-bit command, the body. */
    void reply(int command, byte[] body) {
        byte[] packet = new byte[3 + body.length];
        packet[0] = 1;
        BYTES.packShort(packet, 1, command);
        System.arraycopy(body, 0, packet, 3, body.length);
        notifyPhone(packet);
    }

    void notifyPhone(byte[] packet) {
        BluetoothGatt link = gatt;
        if (link == null) {
            return;
        }
        out.setValue(packet);
        phone.onCharacteristicChanged(link, out, packet);
    }

    // ---- the commands ----

    void received(byte[] packet) {
        if (packet.length >= 16 && packet[0] == 3) {
            firmwareData(packet);
            return;
        }
        if (packet.length < 3 || packet[0] != 1) {
            return;
        }
        int command = (int) BYTES.readInt(16, packet, 1);
        switch (command) {
            case 1:
                handshake(packet);
                break;
            case 3:
                reply(3, stateReply());
                break;
            case 4:
                clock = BYTES.readInt(64, packet, 3);
                zoneHours = (int) BYTES.readInt(32, packet, 11);
                zoneMinutes = (int) BYTES.readInt(32, packet, 15);
                reply(4, concat(le(32, clock), le(8, zoneHours), le(8, statisticsDay != 0 ? 1 : 0)));
                // and tells its battery and charging, as it does whenever they change
                reply(9, concat(le(8, charging ? 1 : 0), le(8, battery)));
                break;
            case 5:
                reply(5, le(8, 0));
                if (BYTES.readInt(32, packet, 3) == 0) {
                    // Unbound, the recorder forgets the phone and drops the link.
                    boundTo = null;
                    radio.schedule(this::dropLink, 100, TimeUnit.MILLISECONDS);
                }
                break;
            case 6:
                reply(6, concat(le(64, storageTotal - storageUsed), le(64, storageTotal), le(64, recordableSeconds())));
                break;
            case 8:
                setting(packet);
                break;
            case 9:
                reply(9, concat(le(8, charging ? 1 : 0), le(8, battery)));
                break;
            case 20:
                startRecording();
                break;
            case 21:
                if (state == RECORDING) {
                    state = PAUSED;
                    syncSession = -1;
                }
                reply(21, concat(le(32, sessionId), le(8, 0), le(8, 1), le(32, recording == null ? 0 : recording.size())));
                break;
            case 22:
                if (state == PAUSED) {
                    state = RECORDING;
                }
                reply(22, concat(le(32, sessionId), le(32, syncOffset), le(8, 0), le(8, scene), le(32, recordingStart)));
                break;
            case 23:
                stopRecording();
                break;
            case 28:
                long session = BYTES.readInt(64, packet, 3);
                boolean known = session == sessionId && recording != null || recordings.containsKey(session);
                reply(28, concat(le(32, session), le(8, known ? 0 : 1)));
                syncSession = known ? session : -1;
                syncOffset = BYTES.readInt(64, packet, 11);
                break;
            case 24:
                reply(33, le(8, lightsOn ? 0 : 1));
                break;
            case 25:
                settingsWritten++;
                lightsOn = BYTES.readInt(32, packet, 3) == 0;
                reply(34, le(8, lightsOn ? 0 : 1));
                break;
            case 26:
                sessions(BYTES.readInt(64, packet, 3));
                break;
            case 30:
                deleteRecording(BYTES.readInt(64, packet, 3));
                break;
            case 50:
                firmwareOffered(packet);
                break;
            case 61:
                statistics(BYTES.readInt(64, packet, 3));
                break;
            case 29:
                // The phone stops the file sync (to pause or cancel it).
                syncSession = -1;
                reply(30, new byte[0]);
                break;
            case 10:
                // Wi-Fi quick transfer: its Bluetooth file sync stops, and it opens its hotspot.
                syncSession = -1;
                hotspot = true;
                reply(10, le(8, 0));
                break;
            case 103:
                privacy = BYTES.readInt(32, packet, 3) == 1;
                reply(103, le(8, privacy ? 1 : 0));
                break;
            case 105:
                timerStart = BYTES.readInt(64, packet, 3);
                timerDuration = BYTES.readInt(64, packet, 11);
                timerRepeat = (int) BYTES.readInt(32, packet, 19);
                reply(106, timerReply());
                break;
            case 106:
                reply(106, timerReply());
                break;
            default:
                break;
        }
    }

    /**
     * The first packet carries the bind token the phone offers; the recorder answers with its SSN and
     * waits for the second (the app key), then accepts a token it is bound to, asks the person at the
     * device to confirm a first binding, and refuses any other token.
     */
    private void handshake(byte[] packet) {
        String token = new String(packet, 15, Math.min(16, packet.length - 15), StandardCharsets.US_ASCII);
        boolean second = packet.length > 31;
        if (!second) {
            offeredToken = token;
            awaitingButton = boundTo == null;
            buttonSlid = false;
            keyReceived = false;
            byte[] body = new byte[64 - 3];
            byte[] ssn = ("S" + serial).getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(ssn, 0, body, 0, ssn.length);
            body[59 - 3] = 'V';
            BYTES.packInt(24, body, 60 - 3, firmwareVersion);
            reply(2, body);
        } else if (awaitingButton) {
            keyReceived = true;
            bindIfConfirmed();
        } else if (boundTo.equals(offeredToken)) {
            reply(1, deviceInfo(0));
        } else {
            reply(1, deviceInfo(TOKEN_NOT_MATCH));
        }
    }

    /** Its status, protocol, zone, then one audio channel, Wi-Fi, its own noise suppression, and raw (not Ogg) audio. */
    private byte[] deviceInfo(int status) {
        return concat(le(8, status), le(16, PROTOCOL_VERSION), le(8, Math.max(zoneHours, 0)), le(8, zoneMinutes),
                le(8, 1), le(8, 1), le(8, 0), le(8, 0));
    }

    private byte[] stateReply() {
        // The key state 0: its switch in the app-control position, its buttons not recording.
        return concat(le(32, state), le(8, privacy ? 1 : 0), le(8, 0), le(8, usbMounted ? 1 : 0), le(8, scene),
                le(32, sessionId));
    }

    private void setting(byte[] packet) {
        boolean write = BYTES.readInt(32, packet, 3) == 1;
        int type = (int) BYTES.readInt(16, packet, 7);
        SettingType setting = SettingType.find(type);
        if (write) {
            settingsWritten++;
            long value = BYTES.readInt(64, packet, 9);
            if (setting == SettingType.ENABLE_VAD) {
                vad = value == 1;
            } else if (setting == SettingType.REC_MODE) {
                recordingMode = (int) value;
            } else if (setting == SettingType.REC_SCENE) {
                scene = (int) value;
            }
        }
        long value = setting == SettingType.ENABLE_VAD ? (vad ? 1 : 0) : setting == SettingType.REC_MODE ? recordingMode : scene;
        byte[] reply = new byte[3 + 2 + 4];
        reply[0] = 1;
        BYTES.packShort(reply, 1, 8);
        BYTES.packShort(reply, 3, type);
        BYTES.packInt(32, reply, 5, value);
        notifyPhone(reply);
    }

    /** A new recording in the scene that is set: raw Opus frames, 100 ms of them each tick. */
    private void startRecording() {
        if (state != IDLE) {
            reply(20, concat(le(32, sessionId), le(32, syncOffset), le(8, 4), le(8, scene), le(32, recordingStart)));
            return;
        }
        recording = new ByteArrayOutputStream();
        recordingStart = System.currentTimeMillis() / 1000;
        sessionId = recordingStart;
        encoder = encoder();
        state = RECORDING;
        reply(20, concat(le(32, sessionId), le(32, 0), le(8, 0), le(8, scene), le(32, recordingStart)));
    }

    private void stopRecording() {
        if (state == IDLE || recording == null) {
            reply(23, concat(le(32, sessionId), le(8, 0), le(8, 0), le(32, 0)));
            return;
        }
        byte[] bytes = recording.toByteArray();
        recordings.put(sessionId, bytes);
        storageUsed += bytes.length;
        recording = null;
        state = IDLE;
        // The phone has the whole file, and the sync's tail, before the stop's reply.
        sync();
        reply(23, concat(le(32, sessionId), le(8, 0), le(8, 1), le(32, bytes.length)));
    }

    /**
     * Every 100 ms: a recording takes five 20 ms Opus frames of what the microphone hears, and a
     * file sync sends what it has not sent yet, in frames of two Opus frames (type 2: session,
     * offset, length, 160 bytes), then its tail once the recording is finished.
     */
    private void tick() {
        if (state == RECORDING && recording != null) {
            for (int i = 0; i < 5; i++) {
                hear(recording, encoder);
            }
        }
        sync();
        if (hotspot) {
            wifi();
        }
    }

    /** At 32 kbit/s, constant: 80 bytes a frame, the recorder's layout. */
    private static OpusEncoder encoder() {
        try {
            OpusEncoder encoder = new OpusEncoder(RATE, 1, OpusApplication.OPUS_APPLICATION_AUDIO);
            encoder.setBitrate(32000);
            encoder.setUseVBR(false);
            return encoder;
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encodes the next 20 ms of what the microphone hears, an 80-byte frame, onto the recording. */
    private void hear(ByteArrayOutputStream file, OpusEncoder opus) {
        short[] pcm = new short[FRAME];
        for (int j = 0; j < FRAME; j++, heard++) {
            pcm[j] = (short) (sound * Math.sin(2 * Math.PI * 440 * heard / RATE));
        }
        byte[] packet = new byte[FRAME];
        try {
            file.write(packet, 0, opus.encode(pcm, 0, FRAME, packet, 0, packet.length));
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The person at the recorder records with its own button, no phone connected: a finished
     * recording of the given length, in session {@code session}, that the phone has not pulled yet.
     */
    public void recordAtTheDevice(long session, int seconds) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        OpusEncoder opus = encoder();
        for (int i = 0; i < seconds * 1000 / 20; i++) {
            hear(file, opus);
        }
        byte[] bytes = file.toByteArray();
        recordings.put(session, bytes);
        storageUsed += bytes.length;
    }

    private void sync() {
        long session = syncSession;
        if (session < 0 || gatt == null) {
            return;
        }
        byte[] bytes = session == sessionId && recording != null ? recording.toByteArray() : recordings.get(session);
        for (int sent = 0; syncOffset < bytes.length && sent < pace; sent += 160) {
            int length = (int) Math.min(160, bytes.length - syncOffset);
            notifyPhone(concat(new byte[] {2}, le(32, session), le(32, syncOffset), le(8, length),
                    Arrays.copyOfRange(bytes, (int) syncOffset, (int) syncOffset + length)));
            syncOffset += length;
        }
        if (recordings.containsKey(session) && syncOffset >= bytes.length) {
            reply(29, concat(le(32, session), le(16, BYTES.crc16(0xFFFF, bytes, 0, bytes.length))));
            syncSession = -1;
        }
    }

    /**
     * Its finished recordings (cmd 26), in packets of up to 20 behind the list's header (the request's
     * time, the total), each as the SDK's list reader takes it: session, size, scene, flags (bit 0:
     * Ogg, which its raw recordings are not).
     */
    private void sessions(long requestTime) {
        List<Long> sessions = new ArrayList<>(recordings.keySet());
        int sent = 0;
        do {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.writeBytes(concat(le(32, requestTime), le(16, sessions.size())));
            for (int end = Math.min(sent + 20, sessions.size()); sent < end; sent++) {
                long session = sessions.get(sent);
                packet.writeBytes(concat(le(32, session), le(32, recordings.get(session).length), le(8, scene), le(8, 0)));
            }
            reply(26, packet.toByteArray());
        } while (sent < sessions.size());
    }

    /** Deletes a finished recording (cmd 30) and answers with its session and status (1: none such). */
    private void deleteRecording(long session) {
        byte[] deleted = recordings.remove(session);
        if (deleted != null) {
            storageUsed -= deleted.length;
        }
        reply(31, concat(le(32, session), le(8, deleted == null ? 1 : 0)));
    }

    /**
     * A firmware offered (cmd 50): its CRC (also the push's id), version, size. The recorder refuses
     * it below 20 % battery or with an older version, else asks for the whole file (cmd 52).
     */
    private void firmwareOffered(byte[] packet) {
        long crc = BYTES.readInt(64, packet, 3);
        int version = (int) BYTES.readInt(24, packet, 12);
        int size = (int) BYTES.readInt(64, packet, 19);
        int status = battery < 20 ? POWER_LOW : version <= firmwareVersion ? VERSION_NOT_MATCH : 0;
        reply(50, concat(le(32, crc), le(8, status), new byte[] {'V'}, le(24, firmwareVersion)));
        if (status == 0) {
            firmware = new byte[size];
            firmwareCrc = (int) crc;
            firmwareOffered = version;
            firmwareReceived = 0;
            reply(52, concat(le(32, crc), le(32, 0), le(32, size)));
        }
    }

    /** A firmware chunk (type 3): its offset, length, bytes; the whole file checked, the recorder updates and restarts. */
    private void firmwareData(byte[] packet) {
        long offset = BYTES.readInt(64, packet, 4);
        int length = (int) BYTES.readInt(32, packet, 12);
        if (firmware == null || offset + length > firmware.length || packet.length < 16 + length) {
            return;
        }
        System.arraycopy(packet, 16, firmware, (int) offset, length);
        firmwareReceived += length;
        if (firmwareReceived < firmware.length) {
            return;
        }
        boolean intact = BYTES.crc16(0xFFFF, firmware, 0, firmware.length) == firmwareCrc;
        reply(51, concat(le(32, firmwareCrc), le(8, intact ? 0 : FLASH_WRITE_FAIL)));
        firmware = null;
        if (intact) {
            firmwareVersion = firmwareOffered;
            radio.schedule(this::dropLink, 100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Asked with 0, sends its usage statistics file in chunks; asked with their day, the SDK's server
     * has them, and they are dropped.
     */
    private void statistics(long day) {
        if (day != 0 && day == statisticsDay) {
            statisticsDay = 0;
        }
        if (day != 0 || statisticsDay == 0) {
            reply(61, concat(le(32, 0), le(8, 0)));
            return;
        }
        byte[] user = new byte[92];
        BYTES.packShort(user, 2, firmwareVersion);
        BYTES.packShort(user, 10, recordings.size());
        byte[] settings = new byte[27];
        settings[0] = (byte) (lightsOn ? 1 : 0);
        settings[2] = (byte) (privacy ? 1 : 0);
        settings[23] = (byte) recordingMode;
        settings[24] = (byte) (vad ? 1 : 0);
        byte[] file = concat(le(16, 1), le(32, statisticsDay), le(16, user.length), user, le(16, settings.length), settings);
        int chunks = (file.length + 99) / 100;
        for (int i = 0; i < chunks; i++) {
            byte[] chunk = Arrays.copyOfRange(file, i * 100, Math.min(file.length, (i + 1) * 100));
            reply(61, concat(le(32, statisticsDay), le(8, chunks), le(8, i), le(8, chunk.length), chunk));
        }
        statisticsSent++;
    }

    private byte[] timerReply() {
        return concat(le(32, timerStart), le(32, timerDuration), le(8, timerRepeat));
    }

    /** Opus at 16 kHz takes about 4 kB a second. */
    private long recordableSeconds() {
        return (storageTotal - storageUsed) / 4000;
    }

    // ---- Wi-Fi quick transfer: its hotspot, and its client of the phone's socket server ----

    /**
     * Every 100 ms while its hotspot is up: until the phone's socket server has taken its client,
     * the phone's Wi-Fi, which the app asked to join the hotspot, joins it (its SSID is the
     * recorder's name), and the recorder dials the phone's server (the app's port 8081, on this
     * machine); then it sends the file the phone asked for, at its pace.
     */
    private void wifi() {
        Socket client = socket;
        if (client == null) {
            main.post(() -> hotspotSeenByThePhone(true));
            socket = new Socket();
            socket.connect();
        } else if (client.isOpen() && wifiSession >= 0) {
            byte[] bytes = recordings.get(wifiSession);
            for (int sent = 0; wifiOffset < bytes.length && sent < pace; sent += 1024) {
                int length = (int) Math.min(1024, bytes.length - wifiOffset);
                boolean end = wifiOffset + length == bytes.length;
                client.send(frame(13, concat(le(32, wifiSession), le(32, bytes.length), le(32, wifiOffset), le(8, end ? 1 : 0),
                        le(8, 0), Arrays.copyOfRange(bytes, (int) wifiOffset, (int) wifiOffset + length))));
                wifiOffset += length;
            }
            if (wifiOffset >= bytes.length) {
                wifiSession = -1;
            }
        }
    }

    /**
     * The phone's Wi-Fi (Robolectric's, as the recorder SDK's agent holds it) finds the hotspot
     * up (the phone's requests for a Wi-Fi network hear of it, and the phone's connection is its
     * SSID) or gone.
     */
    private void hotspotSeenByThePhone(boolean up) {
        WifiConnector phone = ((WifiAgentImpl) TntManager.getInstance().getWifiAgent()).wifiManager;
        Network network = ShadowNetwork.newInstance(HOTSPOT_NETWORK);
        if (up) {
            WifiInfo joined = ShadowWifiInfo.newInstance();
            shadowOf(joined).setSSID(name);
            shadowOf(phone.wifiManager).setConnectionInfo(joined);
        }
        for (ConnectivityManager.NetworkCallback request : new ArrayList<>(shadowOf(phone.connectivityManager).getNetworkCallbacks())) {
            if (up) {
                request.onAvailable(network);
            } else {
                request.onLost(network);
            }
        }
    }

    /** Closes its hotspot and returns to Bluetooth: the phone's Wi-Fi loses it. */
    private void closeHotspot() {
        if (hotspot) {
            hotspot = false;
            wifiSession = -1;
            Socket client = socket;
            socket = null;
            if (client != null) {
                client.close();
            }
            main.post(() -> hotspotSeenByThePhone(false));
        }
    }

    /** A frame of the phone's socket: its length, the 16-bit code, the body. */
    static byte[] frame(int code, byte[] body) {
        return concat(le(32, 6 + body.length), le(16, code), body);
    }

    /** What the phone sends over the socket: the hotspot's key, a file asked for (from an offset), a file stopped. */
    private void fromThePhone(Socket client, byte[] frame) {
        int code = (int) BYTES.readInt(16, frame, 4);
        if (code == 1) {
            // The phone sends the whole account; the recorder holds the bind token's 16 bytes of it.
            String key = new String(frame, 6, frame.length - 6, StandardCharsets.UTF_8);
            client.send(frame(1, le(8, boundTo != null && !key.isEmpty() && boundTo.startsWith(key.substring(0, Math.min(16, key.length()))) ? 0 : 1)));
        } else if (code == 12 && recordings.containsKey(BYTES.readInt(32, frame, 6))) {
            wifiSession = BYTES.readInt(32, frame, 6);
            wifiOffset = BYTES.readInt(32, frame, 14);
        } else if (code == 15) {
            wifiSession = -1;
            client.send(frame(15, concat(le(32, BYTES.readInt(32, frame, 6)), le(8, 0))));
        }
    }

    /** The recorder's client of the phone's socket server; it says hello with its hotspot's SSID. */
    private final class Socket extends WebSocketClient {
        private volatile boolean opened;

        Socket() {
            super(URI.create("ws://127.0.0.1:8081"));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            send(frame(2, concat(le(32, 1), name.getBytes(StandardCharsets.UTF_8))));
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            byte[] frame = new byte[bytes.remaining()];
            bytes.get(frame);
            radio.execute(() -> fromThePhone(this, frame));
        }

        /** Not taken yet, it dials again; taken and then closed by the phone, the transfer is over. */
        @Override
        public void onClose(int code, String reason, boolean remote) {
            radio.execute(() -> {
                if (socket == this) {
                    if (opened) {
                        closeHotspot();
                    } else {
                        socket = null;
                    }
                }
            });
        }

        @Override
        public void onError(Exception e) {
        }
    }

    static byte[] le(int bits, long value) {
        byte[] bytes = new byte[bits / 8];
        BYTES.packInt(bits, bytes, 0, value);
        return bytes;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            all.writeBytes(part);
        }
        return all.toByteArray();
    }

    @Override
    public String toString() {
        return "Recorder{" + name + " " + serial + " " + mac + " v" + firmwareVersion + " boundTo=" + boundTo
                + " state=" + state + " " + Arrays.toString(new long[] {battery, storageTotal, storageUsed}) + "}";
    }
}
