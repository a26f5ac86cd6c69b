/*
 * Holds the shared state of one firmware push over BLE: the open image file, the byte range to
 * send, progress counters and the listener. OtaSendTask reads and updates these fields while the
 * executor is live. abort, interrupt and sendFinish stop that executor, close the file and notify
 * the listener. sendFinish also sends the device a finish command, with retries, on its own
 * single-thread pool. The sending, finished and interrupted flags decide which of these steps
 * still run, because several paths can reach abort and sendFinish.
 */
package torsatec.sdk.core;

import android.annotation.SuppressLint;

import app.ble2.BleGattManager;

import com.torsatec.penblesdk.Constants;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.callbacks.MultiTypeCallback;
import callback.OtaPushCallback;
import cylerix.CyleRix;
import pen.packet.TimeSettingCommand;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

public class OtaPushHelper {
    public static OtaPushHelper instance;
    /**
     * Passed as the first argument of every TimeSettingCommand built for the finish command.
     */
    public long sizeHint;
    public String deviceId;
    public String filePath;
    public String firmwareVersion;
    public int packetSize;
    public OtaPushCallback listener;
    public RandomAccessFile file;
    public long fileSize;
    public ExecutorService executor;
    public boolean sending = false;
    public boolean interrupted = false;
    /**
     * The range OtaSendTask sends. An endPos of 0 means send to the end of the file; -1 means
     * unset and fails the task's range check.
     */
    public long startPos = -1;
    public long endPos = -1;
    /**
     * A requested new range. When both values are non-negative, OtaSendTask seeks there, adopts
     * them and resets both to -1, so each request is applied once.
     */
    public long pendingStart = -1;
    public long pendingEnd = -1;

    /**
     * Byte total and first-packet time behind the average speed; a startTime of 0 means no packet
     * has been timed yet.
     */
    public long bytesSent = 0;
    public long startTime = 0;

    /**
     * When true, OtaSendTask waits an extra 10 ms after every packet.
     */
    public boolean delayEnabled = false;
    /**
     * Set once the last byte goes out. From then on sendFinish returns at once and interrupt skips
     * its finish-and-abort step.
     */
    public boolean finished = false;

    public static OtaPushHelper getInstance() {
        if (instance == null) {
            synchronized (OtaPushHelper.class) {
                if (instance == null) {
                    instance = new OtaPushHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Device codes that no case matches, such as 0x0001, keep the DEVICE_UPGRADE_FAIL default.
     * Every code ends in abort.
     */
    public final void reportDeviceError(int code) {
        Constants.OtaPushError errCode = Constants.OtaPushError.OTA_PUSH_ERROR_DEVICE_UPGRADE_FAIL;
        switch (code) {
            case 0x00ff:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_DEVICE_MODE_NOT_MATCH;
                break;
            case 0x0002:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_DEVICE_VERSION_NOT_MATCH;
                break;
            case 0x0003:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_DEVICE_FLASH_WRITE_FAIL;
                break;
            case 0x0004:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_OTA_FILE_SIZE_TOO_LARGE;
                break;
            case 0x0005:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_DEVICE_WRITE_MORE_COUNT;
                break;
            case 0x0006:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_DEVICE_U_DISK_MODE;
                break;
            case 0x0007:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_DEVICE_RECORDING;
                break;
            case 0x0008:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_DEVICE_SPACE_LOW;
                break;
            case 0x0009:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_WORKING_NOW;
                break;
            case 0x000A:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_G101_NO_CHARGING;
                break;
            case 0x000B:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_G101_POWER_LOW;
                break;
            case 0x000C:
                errCode = Constants.OtaPushError.OTA_PUSH_ERROR_G101_MODE_TRANS;
                break;
            default:
                break;
        }
        abort(errCode);
    }

    public final void abort(Constants.OtaPushError errCode)
    {
        // Clearing sending first makes a later interrupt skip its own finish-and-abort branch. The
        // file and executor are released before the listener hears of the error.
        sending = false;
        if(file != null){
            try {
                file.close();
            } catch (Exception ignored) {
            }
            file = null;
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        executor = null;
        // Requests 50 and 52 are removed from the current device's BLE manager so nothing more
        // goes out after the error.
        BleGattManager ble = CyleRix.instance.currentDevice.getSdkConfig();
        if (ble != null) {
            ble.removeRequest(50);
            ble.removeRequest(52);
        }
        // 回调错误
        if (listener != null)
            listener.onPushError(errCode);
    }

    @SuppressLint("HandlerLeak")
    public final void sendFinish(int code) {
        // Once the push has finished, no finish command is sent again, whatever the code.
        if(finished){
            return;
        }

        Logger2.info("OtaPushHelper", "sendFinish:" + code);
        // Stops the data executor so that no more data packets follow the finish command.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
        BleGattManager ble = CyleRix.instance.currentDevice.getSdkConfig();
        if (ble == null) {
            return;
        }
        String namingPattern = "tnt-sendFinish-pool-%d";
        // 校验线程名格式
        String.format(Locale.ROOT, namingPattern, 0);
        ThreadFactory factory =Executors. defaultThreadFactory();

        AtomicLong count = new AtomicLong(0);
        ThreadFactory namedFactory = new ThreadFactoryBuilder().setThreadFactory(factory).setNameFormat(namingPattern).build();

        // One thread with a queue of one and AbortPolicy. Each call builds its own pool and runs
        // exactly one CommandRetry on it.
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1), namedFactory, new ThreadPoolExecutor.AbortPolicy());
        pool.execute(new CommandRetry(code, pool, ble));
    }

    /**
     * Sends the finish command (cmd 51) up to 5 times until the device answers; queued is set while
     * an attempt waits for its reply.
     */
    public final class CommandRetry implements Runnable {
            public final OtaPushHelper helper = OtaPushHelper.this;
            public final int code;
            public final ThreadPoolExecutor pool;
            public final BleGattManager ble;
            public boolean isResult = false;
            public int attempts = 0;
            public boolean queued = false;

            public CommandRetry(int code, ThreadPoolExecutor pool, BleGattManager ble) {
                this.code = code;
                this.pool = pool;
                this.ble = ble;
            }

            @Override
            public void run() {
                // 尝试5次
                while (!isResult && attempts < 5 && !pool.isShutdown()) {
                    Logger2.info("OtaPushHelper", "sendFinish count:" + attempts);
                    // A lost link ends the retries without any error callback.
                    if (ble == null || !ble.isConnected()) {
                        Logger2.info("OtaPushHelper", "bluetoothLeOperation is disconnect");
                        return;
                    }
                    // queued is raised before sending, and both callbacks receive this runnable.
                    // The wait loop below ends early as soon as queued is false.
                    queued = true;
                    boolean isSend = ble.sendData(new int[]{51},
                            new TimeSettingCommand(sizeHint, code, 0).buildPacket(),
                            new MultiTypeCallback(this),
                            new SendFinishCallback(this)
                    );
                    // A refused send clears queued, so the wait loop exits at its first check. The
                    // error is reported only on the fifth refused attempt, and only if the user
                    // has not interrupted.
                    if (!isSend) {
                        queued = false;
                        if (listener != null && !interrupted && attempts + 1 >= 5) {
                            listener.onPushError(Constants.OtaPushError.OTA_PUSH_ERROR_SEND_BLE_COMMAND_FAIL);
                        }
                    }
                    // Waits up to 10 × 600 ms = 6 s for queued to clear. With 5 attempts, the
                    // whole retry can take about 30 s.
                    int tryCount = 0;
                    while (tryCount < 10) {
                        // A fresh lock that no other thread can notify, so wait works as a 600 ms
                        // sleep.
                        Object lock = new Object();
                        synchronized (lock) {
                            lock.notify();
                            try {
                                lock.wait(600);
                            } catch (InterruptedException e) {
                                Logger2.error("OtaPushHelper", e, "sendFinish : count:" + attempts);
                            }
                            lock.notify();
                        }
                        if (!queued) {
                            break;
                        }
                        tryCount++;
                    }
                    attempts++;
                }
                Logger2.info("OtaPushHelper", "sendFinish executorService purge if (isResult(" + isResult + ") || count(" + attempts + ") >= " + 5 + " || isShutdown(" + pool.isShutdown() + "))");
            }
    }

    public void interrupt() {
        interrupted = true;
        // With a live executor, this only shuts it down. OtaSendTask sees the shutdown at the top
        // of its loop and, because interrupted is set, sends finish code 1 and aborts with
        // USER_INTERRUPT itself.
        if ( executor != null && !executor.isShutdown()) {
            executor.shutdown();
        } else {
            // No executor is running, so the finish command and abort happen here. interrupted is
            // already true, so code 1 is sent.
            if (sending && !finished) {
                sendFinish(interrupted ? 1 : 0);
                abort(Constants.OtaPushError.OTA_PUSH_ERROR_USER_INTERRUPT);
            }
            sending = false;
            if(file != null){
                try {
                    file.close();
                } catch (IOException ignored) {
                }
                file = null;
            }

        }

        // Cleared on both branches, so a second call takes the else branch.
        executor = null;
    }

}
