package app.download;

import b9.e_2;

import app.sync.actions.RecordFilesMapper;

import io.reactivex.internal.operators.flowable.FlowableTimer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import vd.c_2;
import vd.m_2;

import functional.IoMapper;

/**
 * Two mappers in one class, chosen by kind: 0 writes a response body to a local path, 1 maps any
 * input to a single delayed timer.
 */
public final class DownloadMapper implements IoMapper {

    public final int kind;

    public final Object source;

    public DownloadMapper(String localFilePath) {
        this.kind = 0;
        this.source = localFilePath;
    }
    public DownloadMapper(RecordFilesMapper observer) {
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
                    e_2.g(localFilePath, "$localFilePath");
                    e_2.g(body, "it");
                    File destinationFile = new File(localFilePath);
                    // With no parent directory, the file cannot exist yet, so only the directories
                    // are created; otherwise an existing file may be reused.
                    if (!destinationFile.getParentFile().exists()) {
                        destinationFile.getParentFile().mkdirs();
                    } else if (destinationFile.exists()) {
                        // A matching length counts as complete; any other length is partial or
                        // stale, so the file is deleted and written again.
                        if (destinationFile.length() == body.contentLength()) {
                            return localFilePath;
                        }
                        destinationFile.delete();
                    }
                    // Mode "rwd" writes file content to the device synchronously.
                    RandomAccessFile raf = new RandomAccessFile(destinationFile, "rwd");
                    FileChannel fileChannel = raf.getChannel();
                    // The mapping sizes the file to contentLength; an unknown length (-1) makes
                    // map throw IllegalArgumentException.
                    MappedByteBuffer mappedByteBuffer =
                            fileChannel.map(
            FileChannel.MapMode.READ_WRITE, 0L, body.contentLength());
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = body.byteStream().read(buffer)) != -1) {
                        mappedByteBuffer.put(buffer, 0, len);
                    }
                    body.byteStream().close();
                    fileChannel.close();
                    raf.close();
                    return localFilePath;
                }
            // Emits once after a 200 ms delay.
            default:
                {
                    e_2.g((RecordFilesMapper) this.source, "this$0");
                    e_2.g(o, "it");
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    int bufferSize = c_2.n;
                    m_2 scheduler = ne.a_2.a;
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // Max clamps a negative delay to zero; 200 passes unchanged.
                    long delay = Math.max(0L, 200);
                    return new FlowableTimer(delay, unit, scheduler);
                }
        }
    }
}
