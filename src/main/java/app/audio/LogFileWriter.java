/*
 * Appends raw bytes to one file through a buffered stream held by a lazily created shared
 * instance. open closes any current file, creates the file and its directories if needed and opens
 * it in append mode. write buffers bytes until close flushes them and releases both streams.
 */
package app.audio;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class LogFileWriter {
    public static LogFileWriter instance;
    public BufferedOutputStream bufferedStream;
    public FileOutputStream fileStream;
    public String path;

    public LogFileWriter() {
        Objects.toString(Environment.getExternalStorageDirectory());
        String separator = File.separator;
    }

    /**
     * The buffered stream is flushed before closing so pending bytes reach the file; closing it
     * also closes the wrapped FileOutputStream, so the second close below has no further effect.
     */
    public void close() {
        BufferedOutputStream bufferedOutputStream = this.bufferedStream;
        if (bufferedOutputStream != null) {
            try {
                bufferedOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    this.bufferedStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.bufferedStream = null;
        }
        FileOutputStream fileOutputStream = this.fileStream;
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                this.fileStream = null;
            }
        }
    }

    public void open(String filePath) {
        // A file still open (a transfer paused, or left for another) is flushed and closed first.
        close();
        this.path = filePath;
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Append mode keeps earlier content, so reopening the same path adds to the end. If
            // this throws, both streams stay null and later writes are dropped.
            this.fileStream = new FileOutputStream(file, true);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        this.bufferedStream = new BufferedOutputStream(this.fileStream);
    }

    /**
     * Bytes go only into the buffer and may not reach the file until close; with no open file the
     * call does nothing.
     */
    public void write(byte[] data) {
        BufferedOutputStream bufferedOutputStream = this.bufferedStream;
        if (bufferedOutputStream != null) {
            try {
                bufferedOutputStream.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the shared instance on first use, checking again under the class lock so that
     * concurrent first calls construct only one.
     */
    public static LogFileWriter getInstance() {
        if (instance == null) {
            synchronized (LogFileWriter.class) {
                if (instance == null) {
                    instance = new LogFileWriter();
                }
            }
        }
        return instance;
    }
}
