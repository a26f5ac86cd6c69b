/*
 * Receives audio from a recorder device for a TntManager, with the constructor's type choosing how
 * each onData call is handled. Type 0 takes PCM samples, gathers them into chunks of sampleRate
 * samples and reports each chunk's decibel level. Type 1 takes live recording bytes and any other
 * type takes resumed sync bytes; both write to the shared LogFileWriter stream, store the byte
 * offset and its timestamp in preferences and report the offset as duration. onTransferComplete
 * passes the final value to the TntManager the same way for every type.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.util.DecibelUtils;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager;
import com.torsatec.penblesdk.entity.BleFile;

import java.io.BufferedOutputStream;
import java.io.IOException;

import app.audio.CommonUtilsKt;
import app.audio.LogFileWriter;
import transfer.TransferContext;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class VoiceDataCallback implements TransferContext {
    /**
     * Picks the onData branch: 0 for samples, 1 for live bytes, anything else for resumed bytes.
     */
    public final int type;
    public final TntManager tntManager;

    public VoiceDataCallback(TntManager tntManager, int i) {
        this.type = i;
        this.tntManager = tntManager;
    }

    @Override // stream.AudioDataListener
    public void onData(Object obj, long offset) {
        switch (this.type) {
            case 0:
                TntManager tntManager = this.tntManager;
                short[] samples = (short[]) obj;
                // Null or empty input returns before the shared buffer is touched.
                if (samples == null || samples.length == 0) {
                    return;
                }
                tntManager.audioBuffer.put(samples);
                // Example: with sampleRate 16000, puts of 6000 samples wait until position reaches
                // 18000; one 16000-sample chunk is then read and 2000 stay for the next call. Only
                // one chunk is taken per call, so extra full chunks wait for later calls.
                if (tntManager.audioBuffer.position() < tntManager.sampleRate) {
                    return;
                }
                // A full chunk is buffered: take it out and measure its level
                tntManager.audioBuffer.flip();
                short[] chunk = new short[tntManager.sampleRate];
                tntManager.audioBuffer.get(chunk);
                tntManager.audioBuffer.compact();
                double computeDecibel = DecibelUtils.INSTANCE.computeDecibel(chunk);
                if (tntManager.audioFilePath.length() > 0) {
                    // A level is appended only when the current file path contains the stored
                    // recording session id, so levels from this stream go only into that session's
                    // file.
                    if (tntManager.audioFilePath.contains(String.valueOf(PreferencesUtil.getInstance().getLong("recording_session_key")))) {
                        DecibelUtils.INSTANCE.appendDecibel(tntManager.audioFilePath, computeDecibel);
                    }
                }
                // Only the volume notification gets the clamped value; the file gets the unclamped
                // one.
                double clampDecibel = DecibelUtils.INSTANCE.clampDecibel(computeDecibel);
                RecorderManager.getInstance().notifyVolume(clampDecibel);
                return;
            case 1:
                TntManager tntManager2 = this.tntManager;
                byte[] bytes = (byte[]) obj;
                Logger2.log("receiveVoiceData: byte-> " + offset + " Thread:" + Thread.currentThread().getName());
                // The byte offset is converted to a timestamp using the sample rate and the
                // agent's audio channels. Both the timestamp and the offset are stored.
                long timestamp = BleFile.bytesToTimestamp(offset, tntManager2.sampleRate, tntManager2.getBleAgent().getAudioChannel(), false);
                PreferencesUtil.getInstance().getStore().putLong("record_timestamp_key", timestamp);
                // Duration is reported as the raw byte offset, not the timestamp computed above.
                RecorderManager.getInstance().notifyDuration(offset);
                BufferedOutputStream bufferedOutputStream = LogFileWriter.getInstance().bufferedStream;
                // With a null stream no bytes are written, and an IOException is only printed;
                // either way the offset below is still stored.
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.write(bytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                PreferencesUtil.getInstance().getStore().putLong("recording_offset_key", offset);
                return;
            default:
                TntManager tntManager3 = this.tntManager;
                byte[] bytes2 = (byte[]) obj;
                Logger2.log("syncFileResume:receiveVoiceData: byte-> " + offset + " Thread: " + Thread.currentThread().getName());
                // Resumed bytes are written only when needSaveFile is set; the timestamp and
                // offset are stored regardless.
                if (tntManager3.needSaveFile) {
                    BufferedOutputStream bufferedOutputStream2 = LogFileWriter.getInstance().bufferedStream;
                    if (bufferedOutputStream2 != null) {
                        try {
                            bufferedOutputStream2.write(bytes2);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                long timestamp2 = BleFile.bytesToTimestamp(offset, tntManager3.sampleRate, tntManager3.getBleAgent().getAudioChannel(), false);
                PreferencesUtil.getInstance().getStore().putLong("record_timestamp_key", timestamp2);
                CommonUtilsKt.formatHms(timestamp2);
                PreferencesUtil.getInstance().getStore().putLong("recording_offset_key", offset);
                // Here the offset is stored before the duration is reported, the reverse of the
                // order used for type 1.
                RecorderManager.getInstance().notifyDuration(offset);
                return;
        }
    }

    @Override // transfer.TransferContext
    public void onTransferComplete(int i) {
        // Every case logs the value and passes it to onRecordingSynced, so the type has no effect
        // on the result here.
        switch (this.type) {
            case 2: {
                TntManager tntManager = this.tntManager;
                Logger2.log("数据传输完成: " + i);
                tntManager.onRecordingSynced(i);
                return;
            }
            case 4: {
                TntManager tntManager = this.tntManager;
                Logger2.log("数据传输完成: " + i);
                tntManager.onRecordingSynced(i);
                return;
            }
            default: {
                TntManager tntManager = this.tntManager;
                Logger2.log("数据传输完成: " + i);
                tntManager.onRecordingSynced(i);
                return;
            }
        }
    }
}
