/*
 * Copies an InputStream into a file named by a path, first creating any missing parent directories
 * and the file itself, then overwriting the contents through a 512 KiB buffer. The result is true
 * only when every byte was read and written without an IOException.
 */
package app.fileutil;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Description 将输入流写到文件
 */
public final class FileStreamWriter {
    public static boolean writeStreamToFile(String dstFilePath, InputStream is) {
        File dstFile = FileUtils.getFileByPath(dstFilePath);
        boolean ret = false;
        boolean created = false;
        // Any of these leaves created false, so nothing is written and false is returned: a blank
        // path (null from getFileByPath), a null stream, a directory already at the path, or a
        // failed directory or file creation.
        if (is != null && dstFile != null) {
            // 已存在时须是文件，否则先创建父目录再创建文件
            if (dstFile.exists()) {
                created = dstFile.isFile();
            } else if (FileUtils.createOrExistsDir(dstFile.getParentFile())) {
                try {
                    created = dstFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (created) {
            OutputStream os = null;
            try {
                // Opening with append set to false truncates an existing file, so no old bytes
                // remain after a shorter copy.
                os = new BufferedOutputStream(new FileOutputStream(dstFile, false), 512 * 1024);
                byte[] buffer = new byte[512 * 1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                ret = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Once writing has started, the caller's stream is closed here whether or not
                    // the copy succeeded, so callers must not reuse it.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.e("FileIOUtils", "create file <" + dstFile + "> failed.");
        }
        return ret;
    }
}
