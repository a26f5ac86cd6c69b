/*
 * Streams an input file in fixed-size chunks into an OpusOggPcmDecoder that is bound to the output
 * path, then tears down the owner's executor. The owner's executor field doubles as a stop signal.
 * The read loop re-checks it before every chunk, so another thread that clears or shuts down that
 * executor stops the conversion after the current chunk. The listener gets onFileReady only when
 * the input ends normally, and gets onStateChanged(-1000) when the input file does not exist.
 */
package app.audio.convert;

import kotlin.jvm.internal.Intrinsics;

import app.audio.AudioRecordListener;
import app.audio.pcm.OpusOggPcmDecoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Reads the Opus input in chunks of 80 bytes per channel and feeds them to an OpusOggPcmDecoder that
 * writes outOpusFilePath. Whatever the outcome, it ends by shutting down and clearing the
 * recorder's executor.
 */
public final class OpusReadTask implements Runnable {

    public final String inOpusFilePath;
    public final String outOpusFilePath;
    /**
     * Each chunk read is channelCount * 80 bytes, so two channels give 160-byte chunks.
     */
    public final int channelCount;
    /**
     * Its executor field is polled as a stop flag, and this task shuts it down and clears it when
     * finished.
     */
    public final AudioProcessor owner;
    /**
     * May be null; each use of it is guarded.
     */
    public final AudioRecordListener callback;

    public OpusReadTask(String inOpusFilePath, String outOpusFilePath, int channelCount, AudioProcessor audioRecorder, AudioRecordListener audioRecordListener) {
        this.inOpusFilePath = inOpusFilePath;
        this.outOpusFilePath = outOpusFilePath;
        this.channelCount = channelCount;
        this.owner = audioRecorder;
        this.callback = audioRecordListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String inOpusFilePath = this.inOpusFilePath;
        String outOpusFilePath = this.outOpusFilePath;
        int channelCount = this.channelCount;
        AudioProcessor recorder = this.owner;
        AudioRecordListener audioRecordListener = this.callback;

        // These checks throw NullPointerException at once for a null path or owner; the listener
        // is optional and is not checked.
        Intrinsics.checkNotNullParameter(inOpusFilePath, "$inOpusFilePath");
        Intrinsics.checkNotNullParameter(outOpusFilePath, "$outOpusFilePath");
        Intrinsics.checkNotNullParameter(recorder, "this$0");

        // The input path's parent directories are created if absent; a path with no parent fails
        // checkNotNull and throws.
        File file = new File(inOpusFilePath);
        File parentFile = file.getParentFile();
        Intrinsics.checkNotNull(parentFile);
        if (!parentFile.exists()) {
            File parentFile2 = file.getParentFile();
            Intrinsics.checkNotNull(parentFile2);
            parentFile2.mkdirs();
        }
        if (file.exists()) {
            OpusOggPcmDecoder opusToPcmDecodeInputStream = new OpusOggPcmDecoder(outOpusFilePath, channelCount);
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                bufferedInputStream = new BufferedInputStream(fileInputStream);
                // Counts chunks fed so far; times the chunk size it gives each chunk's byte
                // offset, e.g. the third chunk of a two-channel stream starts at 2 * 80 * 2 = 320.
                int packetIndex = 0;
                while (true) {
                    // Re-read on every pass, so a null or shut-down executor set elsewhere ends
                    // the loop before the next chunk, and that exit skips onFileReady.
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) recorder.executor;
                    if (executor == null) {
                        break;
                    }
                    Intrinsics.checkNotNull(executor);
                    if (executor.isShutdown()) {
                        break;
                    }
                    byte[] bArr = new byte[channelCount * 80];
                    // A read of zero or -1 means end of input, which is the only path that reports
                    // the output file as ready.
                    if (bufferedInputStream.read(bArr, 0, bArr.length) > 0) {
                        opusToPcmDecodeInputStream.feed(bArr, (long) (packetIndex * 80 * channelCount));
                        packetIndex++;
                    } else {
                        if (audioRecordListener != null) {
                            audioRecordListener.onFileReady(new File(outOpusFilePath));
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure while opening, reading or feeding is printed and ends the loop; the
                // closing and teardown below still run.
                e.printStackTrace();
            } finally {
                // The buffered wrapper is closed before the underlying stream, and each close
                // failure is caught separately so the second close still happens.
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The decoder is released only after both streams are closed, whichever way the loop
            // ended.
            opusToPcmDecodeInputStream.release(1);
            ThreadPoolExecutor executor = (ThreadPoolExecutor) recorder.executor;
            if (executor != null) {
                Intrinsics.checkNotNull(executor);
                if (!executor.isShutdown()) {
                    ThreadPoolExecutor executor2 = (ThreadPoolExecutor) recorder.executor;
                    Intrinsics.checkNotNull(executor2);
                    executor2.shutdown();
                }
            }
            // The field is cleared even when the executor was already shut down, so the owner
            // afterwards holds no executor.
            recorder.executor = null;
        } else {
            // Missing input: no decoder is created, the executor is torn down the same way, and
            // the listener is notified through state -1000.
            ThreadPoolExecutor executor = (ThreadPoolExecutor) recorder.executor;
            if (executor != null) {
                Intrinsics.checkNotNull(executor);
                if (!executor.isShutdown()) {
                    ThreadPoolExecutor executor2 = (ThreadPoolExecutor) recorder.executor;
                    Intrinsics.checkNotNull(executor2);
                    executor2.shutdown();
                }
            }
            recorder.executor = null;
            if (audioRecordListener != null) {
                audioRecordListener.onStateChanged(-1000);
            }
        }
    }
}
