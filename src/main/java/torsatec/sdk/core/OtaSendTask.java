/*
 * Streams the firmware image from helper.file to the device by writing chunks of at most 80 bytes
 * straight to a GATT characteristic, one chunk per loop pass. Each pass checks that the executor,
 * file and link are still alive, applies any pending range, and reads and frames a chunk. It then
 * retries the write with growing delays, reports progress and speed, and stops at endPos or at the
 * end of the file. Failures go through helper.sendFinish and helper.abort. On every exit the task
 * shuts down and clears helper.executor, and OtaPushHelper.interrupt tests that field to tell
 * whether a transfer is running.
 */
package torsatec.sdk.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cylerix.CyleRix;

import app.ble2.BleGattManager;
import app.ble2.BleUuids;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import java.io.RandomAccessFile;

public class OtaSendTask implements Runnable {
    public final OtaPushHelper helper ;
    public long bytesInWindow;
    public long windowStart;

    public OtaSendTask(OtaPushHelper helper) {
        this.helper = helper;
        bytesInWindow = 0;
        windowStart = 0;
    }
    @Override
    public void run() {
        // Rejects an empty or inverted range, such as startPos 1000 with fileSize 1000, or
        // startPos 500 with endPos 200. An endPos of 0 passes and means read to the end of the
        // file.
        if (helper.startPos >= helper.fileSize || helper.endPos < 0 || (helper.endPos < helper.startPos && helper.endPos != 0)) {
            Logger2.warn("OtaPushHelper", "start >= fileSize || end < 0 || (end < start && end != 0)");
            helper.sendFinish(0x00ff);
            helper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_DEVICE_UPGRADE_FAIL);
            return;
        }
        RandomAccessFile file = helper.file;
        if (file == null ) {
            return;
        }
        // When startPos is 0 no seek is made, so reading starts at the file's current pointer.
        if (helper.startPos != 0) {
            try {
                file.seek(helper.startPos);
            } catch (Exception e) {
                Logger2.logException("OtaPushHelper", e);
                helper.sendFinish(1);
                helper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_FILE_ERROR);
                return;
            }
        }
        byte[] cacheBytes = new byte[80];
        BleGattManager ble = CyleRix.instance.currentDevice.getSdkConfig();
        if (ble == null) {
            return;
        }
        // 请求高优先级连接
        if (ble.bluetoothGatt != null) {
            ble.bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }
        // Counts packets whose write needed 20 or more retries. The count lengthens both the retry
        // delay and the pause between later packets.
        int lastAllReTry20Count = 0;
        while (true) {
            // Other code halts this loop by stopping the executor or clearing the file. The finish
            // command and error callback are sent here only when the stop came from interrupt.
            if (helper.executor == null || helper.executor.isShutdown() || helper.file == null || !ble.isConnected()) {
                helper.sending = false;
                if (helper.interrupted) {
                    helper.sendFinish(1);
                    helper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_USER_INTERRUPT);
                }
                break;
            }
            long filePointer;
            int read;
            try {
                // A new range replaces the current one before the next read. Both pending values
                // go back to -1, so the jump happens once.
                if (helper.pendingStart >= 0 && helper.pendingEnd >= 0){
                    helper.startPos = helper.pendingStart;
                    helper.endPos = helper.pendingEnd;
                    helper.pendingStart = -1;
                    helper.pendingEnd = -1;
                    helper.file.seek(helper.startPos);
                }
                 filePointer = helper.file.getFilePointer();
                 read = helper.file.read(cacheBytes);
            } catch (Exception e) {
                Logger2.logException("OtaPushHelper", e);
                helper.interrupt();
                helper.sendFinish(1);
                helper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_FILE_ERROR);
                break;
            }
            if (read >= 0) {

                Logger2.debug("OtaPushHelper", "filePointer:" + filePointer + ", read:" + read);
                int len = read;
                // Trims the last chunk to endPos. With endPos 1000, filePointer 960 and read 80,
                // len becomes 40.
                if (helper.endPos > 0 && read + filePointer > helper.endPos) {
                    len = (int)(helper.endPos - filePointer);
                }
                byte[] readBytes = new byte[len];
                System.arraycopy(cacheBytes, 0, readBytes, 0, len);
                // Packet layout: the int 3, the long file offset, the int chunk length, then the
                // chunk bytes, each number encoded by TntBleCommUtils.
                byte[] msgBytes = HexUtils.concat(
                        TntBleCommUtils.getInstance().intToBytes(3),
                        TntBleCommUtils.getInstance().longToBytes(filePointer),
                        TntBleCommUtils.getInstance().intToBytes(len),
                        readBytes
                );
                // 回调进度
                if (helper.listener != null)
                    helper.listener.onPushProgress(((double) filePointer / helper.fileSize * 100));

                boolean isReTry20Count = false;
                int reTryCount = 0;
                // Repeats the same packet until writeCharacteristic accepts it. A pending range, a
                // lost link, more than 40 failures, a stopped executor or a cleared file also
                // leave this loop.
                while (true) {

                    boolean isSendSuccess = false;
                    BluetoothGattCharacteristic characteristic = ble.findCharacteristic(BleUuids.customService, BleUuids.customNotifyChar);
                    if (characteristic != null) {
                        characteristic.setValue(msgBytes);
                        ble.logCharacteristic("CharacteristicWrite", characteristic);
                        // A false result means Android did not queue the write, so the packet is
                        // sent again after a delay.
                        isSendSuccess = ble.bluetoothGatt.writeCharacteristic(characteristic);
                    }
                    if (isSendSuccess) {
                        break;
                    }
                    if (helper.pendingStart >= 0 && helper.pendingEnd >= 0){
                        break;
                    }
                    if (!ble.isConnected()) {
                        if (!helper.finished) {
                            helper.sendFinish(1);
                        }
                        helper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_BT_DISCONNECT);
                        break;
                    }
                    reTryCount++;
                    // 重试超过40次
                    if (reTryCount > 40) {
                        Logger2.warn("OtaPushHelper", "more reTry:" + reTryCount + ",reTryMore20Count:" + lastAllReTry20Count + ",pointer:" + filePointer);
                        if (!helper.finished) {
                            helper.sendFinish(1);
                        }
                        helper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_SEND_BLE_FAIL);
                        break;
                    }

                    Logger2.warn("OtaPushHelper", "reTrying:" + reTryCount + ",reTryMore20Count:" + lastAllReTry20Count + ",pointer:" + filePointer);
                    Object lock = new Object();
                    synchronized (lock) {
                        lock.notify();
                        // The delay grows with the retries of this packet and with earlier slow
                        // packets. The 4th retry after 2 slow packets waits 4 × 5 + 2 × 10 = 40
                        // ms.
                        long sleepTime = reTryCount * 5 + lastAllReTry20Count * 10;
                        try {
                            lock.wait(sleepTime);
                        } catch (InterruptedException e) {
                            Logger2.error("OtaPushHelper", e, "reTrying:" + reTryCount + ",reTryMore20Count:" + lastAllReTry20Count + ",pointer:" + filePointer);
                        }
                        lock.notify();
                    }
                    // 暂停发送
                    boolean isPause = (helper.pendingStart >= 0 && helper.pendingEnd >= 0) || helper.executor == null || helper.executor.isShutdown()
                            || helper.file == null;
                    if (isPause) {
                        break;
                    }
                    // 每包重试达到20次时计数一次
                    if (reTryCount >= 20) {
                        // isReTry20Count makes sure one packet raises the slow-packet count only
                        // once, however many retries beyond 20 it needs.
                        if (!isReTry20Count) {
                            lastAllReTry20Count ++;
                            isReTry20Count = true;
                        }
                    }

                }

                if (helper.listener != null) {
                    // Speed is measured only while a listener is set. The first timed packet
                    // starts both the overall clock and the one-second window.
                    if (helper.startTime <= 0) {
                        helper.startTime = System.currentTimeMillis();
                        windowStart = helper.startTime;
                    }
                    helper.bytesSent += read;
                    bytesInWindow += read;
                    long endTime = System.currentTimeMillis();
                    long currentSegmentTime = endTime - windowStart;
                    long sumTime = endTime - helper.startTime;
                    // Reports once a window reaches one second. For example, 40960 bytes over 2000
                    // ms gives 20 KB/s; the overall figure divides all bytes since startTime by
                    // the total time.
                    if (currentSegmentTime >= 1000) {
                        double currentSpeed = (double) bytesInWindow / 1024 / (currentSegmentTime / 1000.0);
                        double speed = (double) helper.bytesSent / 1024 / (sumTime / 1000.0);
                        helper.listener.onPushSpeed(currentSpeed, speed);
                        bytesInWindow = 0;
                        windowStart = endTime;
                    }
                }

                // With endPos 1000, filePointer 960 and read 80, 1040 ≥ 1000, so the push ends
                // after this packet. An endPos of 0 skips this test and relies on the end of the
                // file.
                if (helper.endPos > 0 && read + filePointer >= helper.endPos) {
                    helper.finished = true;
                    if (helper.listener != null) {
                        helper.listener.onPushProgress(100);
                        helper.listener.onPushFinished();
                    }
                    break;
                }
                // 自动变慢流程
                if (lastAllReTry20Count > 0) {
                    Object lock = new Object();
                    synchronized (lock) {
                        lock.notify();
                        long sleepTime = lastAllReTry20Count * 10L;
                        try {
                            lock.wait(sleepTime);
                        } catch (InterruptedException e) {
                            Logger2.error("OtaPushHelper", e, "reTrying:" + 0 + ",reTryMore20Count:" + lastAllReTry20Count + ",pointer:" + filePointer);
                        }
                        lock.notify();
                    }

                }
                // 延时功能
                if (helper.delayEnabled) {
                    Object lock = new Object();
                    synchronized (lock) {
                        lock.notify();
                        long sleepTime = 10;
                        try {
                            lock.wait(sleepTime);
                        } catch (InterruptedException e) {
                            Logger2.error("OtaPushHelper", e, "sendDelay");
                        }
                        lock.notify();
                    }
                }
            } else {
                // A read of -1 means the end of the file, so the whole remaining range has been
                // sent.
                helper.finished = true;
                if (helper.listener != null) {
                    helper.listener.onPushProgress(100);
                    helper.listener.onPushFinished();
                }
                break;
            }
        }

        Log.e("tag", "2222222222");
        // Runs on every exit path, so a later interrupt finds no executor and takes its direct
        // stop branch.
        if (helper.executor != null && !helper.executor.isShutdown()) {
            helper.executor.shutdown();
        }
        helper.executor = null;
    }
}
