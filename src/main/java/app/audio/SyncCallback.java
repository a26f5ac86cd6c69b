/*
 * Serves two separate callbacks, chosen by the constructor. Built with an AudioFileBuffer and a
 * channel count, it cuts incoming PCM samples into fixed frames, computes a decibel level per
 * frame and reports it. Built with a WiFiSyncRecorderFilesManager and a file index, it finishes
 * one file transfer and pauses Wi-Fi sync. Each instance must receive only the callback that
 * matches its constructor, or the cast of owner fails.
 */
package app.audio;

import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.WiFiSyncRecorderFilesManager;

import callback.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import packet.FileSyncPacket;
import packet.ResponsePacket;
import stream.AudioDataListener;

import java.nio.Buffer;
import java.util.concurrent.ThreadPoolExecutor;

public final class SyncCallback implements AudioDataListener, ResultCallback<ResponsePacket> {
    /**
     * Holds the channel count for onData or the synced file index for onResult, depending on the
     * constructor.
     */
    public final int channels;
    public final Object owner;

    public SyncCallback(AudioFileBuffer audioFileBuffer, int channels) {
        this.owner = audioFileBuffer;
        this.channels = channels;
    }

    @Override
    public final void onData(Object obj, long timestamp) {
        int channelCount = this.channels;
        short[] data = (short[]) obj;
        AudioFileBuffer audioFileBuffer = (AudioFileBuffer) this.owner;
        Intrinsics.checkNotNullParameter(audioFileBuffer, "this$0");
        // Once the executor is missing or shut down, samples are dropped with a warning.
        ThreadPoolExecutor threadPoolExecutor = audioFileBuffer.executor;
        if (threadPoolExecutor != null) {
            Intrinsics.checkNotNull(threadPoolExecutor);
            if (!threadPoolExecutor.isShutdown()) {
                Intrinsics.checkNotNullExpressionValue(data, "data");
                if (!(data.length == 0)) {
                    audioFileBuffer.buffer.put(data);
                    int position = audioFileBuffer.buffer.position();
                    // One frame is channelCount × 16000 samples, for example 32000 for two
                    // channels. Only one frame is taken per call, even when more has gathered; the
                    // remainder waits for later calls.
                    int frameSize = channelCount * 16000;
                    if (position >= frameSize) {
                        ((Buffer) audioFileBuffer.buffer).flip();
                        // flip exposes the written samples for reading, get takes the oldest
                        // frame, and compact moves the leftover to the front and returns the
                        // buffer to write mode for the next put.
                        short[] frame = new short[frameSize];
                        audioFileBuffer.buffer.get(frame);
                        audioFileBuffer.buffer.compact();
                        if (channelCount != 1) {
                            AudioChannelSplitter.Companion splitter = AudioChannelSplitter.Companion;
                            Intrinsics.checkNotNullParameter(frame, "inAudioData");
                            // Downmix interleaved sample pairs to mono by averaging them
                            short[] mono = new short[frameSize / 2];
                            // Pairs are summed as ints before narrowing, so the sum cannot
                            // overflow: 1000 and -200 give 400. The result has half as many
                            // samples.
                            for (int index = 0; index < frameSize; index += 2) {
                                mono[index / 2] = (short) ((frame[index] + frame[index + 1]) / 2);
                            }
                            frame = mono;
                        }
                        Intrinsics.checkNotNullParameter(frame, "shortArray");
                        // Mean power of the normalized samples, converted to decibels
                        double d = 0.0d;
                        for (short sample : frame) {
                            double normalized = sample / 32768.0d;
                            d += normalized * normalized;
                        }
                        double decibel = Math.log10(d / frame.length) * 20;
                        // Levels are stored only while buffering is on, but the listener below
                        // hears every frame.
                        if (audioFileBuffer.buffering) {
                            audioFileBuffer.samples.add(Double.valueOf(decibel));
                        }
                        Logger2.instance.log("decibel: " + decibel + "  read: " + frameSize);
                        ThreadPoolExecutor threadPoolExecutor2 = audioFileBuffer.executor;
                        if (threadPoolExecutor2 != null) {
                            Intrinsics.checkNotNull(threadPoolExecutor2);
                            // If the executor is gone or shut down by this point, buffering is
                            // stopped instead of progress being reported.
                            if (!threadPoolExecutor2.isShutdown()) {
                                AudioFileBuffer.BufferListener bufferListener = audioFileBuffer.listener;
                                if (bufferListener != null) {
                                    bufferListener.onProgress(decibel);
                                }
                                return;
                            }
                        }
                        Logger2.instance.warn("DataCreator Process end shutdown break");
                        audioFileBuffer.stopBuffering();
                        return;
                    }
                }
                return;
            }
        }
        Logger2.instance.warn("DataCreator shutdown return");
    }

    public SyncCallback(WiFiSyncRecorderFilesManager wiFiSyncRecorderFilesManager, int index) {
        this.owner = wiFiSyncRecorderFilesManager;
        this.channels = index;
    }

    @Override
    public final void onResult(ResponsePacket responsePacket) {
        WiFiSyncRecorderFilesManager wiFiSyncRecorderFilesManager = (WiFiSyncRecorderFilesManager) this.owner;
        int index = this.channels;
        // The response must be a FileSyncPacket. The speed monitor is disposed, the index recorded
        // and the current file cleared before the shared sync state is set to PAUSE_SYNC for
        // Wi-Fi.
        FileSyncPacket fileSyncPacket = (FileSyncPacket) responsePacket;
        WiFiSyncRecorderFilesManager.Companion companion = WiFiSyncRecorderFilesManager.Companion;
        Intrinsics.checkNotNullParameter(wiFiSyncRecorderFilesManager, "this$0");
        Logger2.instance.debug("\u8fd4\u56de\u7ed3\u679c " + fileSyncPacket);
        wiFiSyncRecorderFilesManager.speedMonitor.dispose();
        wiFiSyncRecorderFilesManager.updateSyncIndex(index);
        wiFiSyncRecorderFilesManager.setCurrentFile(null);
        SyncRecorderFilesManager.Companion companion2 = SyncRecorderFilesManager.Companion;
        SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.PAUSE_SYNC, SyncMode.WIFI);
    }
}
