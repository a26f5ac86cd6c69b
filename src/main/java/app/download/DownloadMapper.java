/*
 * An RxJava mapping function that acts in one of two ways, fixed by which constructor built it.
 * Given a local path, it writes each downloaded response body to that file and emits the path.
 * Given a RetryWithDelay, it maps each input to a single 200 ms timer on the computation
 * scheduler. kind selects the branch in apply, and source holds the constructor argument, which
 * apply casts back to its type.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

import app.sync.actions.RetryWithDelay;

import io.reactivex.internal.operators.flowable.FlowableTimer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Function;

public final class DownloadMapper implements Function {

    /**
     * 0 selects the file-writing branch and 1 the timer branch; apply treats any value other than
     * 0 as the timer branch.
     */
    public final int kind;

    public final Object source;

    public DownloadMapper(String localFilePath) {
        this.kind = 0;
        this.source = localFilePath;
    }
    public DownloadMapper(RetryWithDelay observer) {
        this.kind = 1;
        this.source = observer;
    }

    @Override
    public final Object apply(Object o) throws IOException {
        switch (kind) {
            // Writes the response body into the local file through a memory-mapped buffer.
            case 0:
                {
                    String localFilePath = (String) this.source;
                    ResponseBody body = (ResponseBody) o;
                    Intrinsics.checkNotNullParameter(localFilePath, "$localFilePath");
                    Intrinsics.checkNotNullParameter(body, "it");
                    File destinationFile = new File(localFilePath);
                    // Missing parent directories are created. An existing file is checked only
                    // when the parent already exists, since otherwise no file can be there.
                    if (!destinationFile.getParentFile().exists()) {
                        destinationFile.getParentFile().mkdirs();
                    } else if (destinationFile.exists()) {
                        // An existing file of exactly contentLength bytes counts as complete and
                        // is returned without reading the body. With an unknown length of -1 no
                        // file length can match, so the file is deleted and written again.
                        if (destinationFile.length() == body.contentLength()) {
                            return localFilePath;
                        }
                        destinationFile.delete();
                    }
                    // "rwd" opens the file for reading and writing, and each content update is
                    // written synchronously to the storage device.
                    RandomAccessFile raf = new RandomAccessFile(destinationFile, "rwd");
                    FileChannel fileChannel = raf.getChannel();
                    // The mapping sizes the file to contentLength; an unknown length (-1) is
                    // written through the file directly instead.
                    byte[] buffer = new byte[8192];
                    int len;
                    if (body.contentLength() < 0L) {
                        while ((len = body.byteStream().read(buffer)) != -1) {
                            raf.write(buffer, 0, len);
                        }
                    } else {
                        MappedByteBuffer mappedByteBuffer =
                                fileChannel.map(
                FileChannel.MapMode.READ_WRITE, 0L, body.contentLength());
                        // Each chunk is put at the buffer's current position, so put throws
                        // BufferOverflowException if the stream yields more bytes than
                        // contentLength.
                        while ((len = body.byteStream().read(buffer)) != -1) {
                            mappedByteBuffer.put(buffer, 0, len);
                        }
                    }
                    body.byteStream().close();
                    fileChannel.close();
                    raf.close();
                    // Emits the same path it was given, so downstream receives the saved file's
                    // location.
                    return localFilePath;
                }
            // Emits once after a 200 ms delay.
            default:
                {
                    Intrinsics.checkNotNullParameter((RetryWithDelay) this.source, "this$0");
                    Intrinsics.checkNotNullParameter(o, "it");
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    int bufferSize = Flowable.bufferSize();
                    Scheduler scheduler = Schedulers.computation();
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // Math.max clamps a negative delay to 0; the constant 200 passes through
                    // unchanged.
                    long delay = Math.max(0L, 200);
                    // FlowableTimer emits a single 0L after the delay and then completes.
                    return new FlowableTimer(delay, unit, scheduler);
                }
        }
    }
}
