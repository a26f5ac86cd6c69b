/*
 * Static file-system helpers built on java.io.File: they copy and move files and directory trees,
 * delete them recursively, sum sizes, list entries with a filter and resolve Android Uris.
 * copyFile hands its bytes to FileStreamWriter.writeStreamToFile, and copyDir recurses through
 * copyFile and itself. The delete, size and list methods likewise recurse over listFiles. Path
 * strings go through getFileByPath first, so a blank path turns into null and the caller returns
 * its empty or false result. The Uri methods use the ContentResolver of the application context
 * obtained from AppProvider.
 */
package app.fileutil;

import com.blankj.utilcode.util.StringUtils;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 文件工具类
 */
public final class FileUtils {

    public static final int DEFAULT_FLAG = 0;

    static {
        System.getProperty("line.separator");
    }

    /**
     * True only for an existing directory; a null file yields false instead of throwing.
     */
    public static boolean isDir(final File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    /**
     * 拷贝目录
     *
     * @param srcDir    源目录
     * @param destDir   目标目录
     * @param strategy  对文件处理策略{@see ReplaceStrategy}
     * @param recursive true：复制后删除源目录，false：仅仅复制目录
     * @return 是否成功
     */
    public static boolean copyDir(
            final File srcDir,
            final File destDir,
            ReplaceStrategy strategy,
            boolean recursive) {
        if (srcDir == null || destDir == null) {
            return false;
        }
        // 如果目标目录在源目录中则返回false
        String srcFilePathTemp = srcDir.getPath() + File.separator;
        String destFilePathTemp = destDir.getPath() + File.separator;
        if (destFilePathTemp.contains(srcFilePathTemp)) {
            return false;
        }
        if (!srcDir.exists() || !srcDir.isDirectory()) {
            return false;
        }
        if (!createOrExistsDir(destDir)) {
            return false;
        }
        // The recursive flag is passed to each copyFile as removeOfSrc, so with true every copied
        // file is deleted from the source as the loop goes, and the emptied source tree is removed
        // at the end. The first failing entry aborts the loop and leaves the earlier copies in
        // place.
        File[] files = srcDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                File oneDestFile = new File(destFilePathTemp + file.getName());
                if (file.isFile()) {
                    if (!copyFile(file, oneDestFile, strategy, recursive)) return false;
                } else if (file.isDirectory()) {
                    if (!copyDir(file, oneDestFile, strategy, recursive)) return false;
                }
            }
        }
        // Returns true after a plain copy, or after a move only if deleteDir removed the whole
        // source tree.
        if (recursive && !deleteDir(srcDir)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 拷贝文件
     *
     * @param sourceFile  源文件
     * @param targetFile  目标文件
     * @param strategy    对文件处理策略{@see ReplaceStrategy}
     * @param removeOfSrc ture：复制后删除源文件，false：仅仅复制文件
     * @return 是否成功
     */
    public static boolean copyFile(
            final File sourceFile,
            final File targetFile,
            final ReplaceStrategy strategy,
            boolean removeOfSrc) {
        if (sourceFile == null || targetFile == null) {
            return false;
        }
        // Copying onto the same abstract path is refused, because the target would be deleted
        // before it is read.
        if (sourceFile.equals(targetFile)) {
            return false;
        }
        if (!sourceFile.exists() || !sourceFile.isFile()) {
            return false;
        }
        // When the strategy declines, the existing target is kept and this counts as success, with
        // the source left untouched even in move mode. With a null strategy the target is always
        // replaced. A target that cannot be deleted, such as a non-empty directory, fails the
        // copy.
        if (targetFile.exists()) {
            if (strategy != null && !strategy.shouldReplace(sourceFile, targetFile)) {
                return true;
            }
            if (!targetFile.delete()) {
                return false;
            }
        }
        if (!createOrExistsDir(targetFile.getParentFile())) {
            return false;
        }
        try {
            // writeStreamToFile closes the FileInputStream once it has created the target file.
            // The source is deleted only after the write has fully succeeded.
            boolean isSaved = FileStreamWriter.writeStreamToFile(
                    targetFile.getAbsolutePath(), new FileInputStream(sourceFile));
            if (isSaved) {
                if (removeOfSrc) {
                    return deleteFile(sourceFile);
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断目录是否存在，不存在则新建
     *
     * @param file 文件
     * @return 是否存在或创建成功
     */
    public static boolean createOrExistsDir(final File file) {
        // An existing path counts only if it is a directory; otherwise mkdirs also creates every
        // missing parent. A null file, such as getParentFile returns for a bare name, gives false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 删除目录
     *
     * @param dir 文件
     * @return 是否删除成功
     */
    public static boolean deleteDir(final File dir) {
        // A missing directory counts as already deleted. The argument must not be null.
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        // 现在文件存在且是文件夹
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * 删除文件
     *
     * @param file 文件
     * @return 是否删除成功
     */
    public static boolean deleteFile(final File file) {
        // Reads as !exists || (isFile && delete): a missing path is a success, and an existing
        // directory is never deleted here, so it returns false.
        return !file.exists() || file.isFile() && file.delete();
    }

    /**
     * 根据文件路径获取文件
     *
     * @param filePath 文件路径
     * @return 文件
     */
    public static File getFileByPath(final String filePath) {
        // StringUtils.isSpace is true for null or whitespace-only strings, so such paths map to
        // null and never reach the File constructor.
        return StringUtils.isSpace(filePath) ? null : new File(filePath);
    }

    /**
     * 根据文件路径获取文件大小--返回的是long型数字
     *
     * @param filePath 文件路径
     * @return 文件大小
     */
    public static long getPathSize(final String filePath) {
        File file = getFileByPath(filePath);
        if (file == null) {
            return 0;
        }
        // A directory is summed recursively; anything else goes to getFileSize, so a path that
        // does not exist yields -1 while a blank path yields 0.
        return file.isDirectory() ? getDirSize(file) : getFileSize(file);
    }

    /**
     * Adds length() of every entry that is not a directory and recurses into subdirectories. A
     * missing or non-directory argument, or one whose listing returns null, gives 0.
     */
    public static long getDirSize(final File dir) {
        if (!isDir(dir)) {
            return 0;
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * 根据文件路径获取文件大小--返回的是格式化的文件大小
     *
     * @param filePath 文件路径
     * @return 文件大小
     */
    public static String getFormattedSize(final String filePath) {
        // Returns an empty string for a blank path, or for a path that is neither a directory nor
        // an existing file. Otherwise it formats the byte count with FileSizeFormat; for example,
        // 2048 bytes becomes "2.000KB".
        File file = getFileByPath(filePath);
        if (file == null) {
            return "";
        }
        long size;
        // 文件夹，获取文件夹大小
        if (file.isDirectory()) {
            size = getDirSize(file);
            if (size == -1) {
                return "";
            }
            return FileSizeFormat.format(size);
        }
        // 是文件，获取文件大小
        size = getFileSize(file);
        if (size == -1) {
            return "";
        }
        return FileSizeFormat.format(size);
    }

    /**
     * 获取文件大小
     *
     * @param file 文件
     * @return 文件大小，file为 null 或 file 不存在或不是文件为 -1
     */
    public static long getFileSize(final File file) {
        // The -1 result keeps a missing file apart from an existing empty file, whose length is 0.
        if (file == null || !file.exists() || !file.isFile()) {
            return -1L;
        }
        return file.length();
    }

    /**
     * Picks the recursive deleteDir for directories and deleteFile otherwise, so a missing path
     * returns true and a null file returns false.
     */
    public static boolean deleteFileOrDir(File file) {
        if (file == null) return false;
        // 目录，则递归删除目录中的内容
        if (file.isDirectory()) {
            return deleteDir(file);
        } else {
            return deleteFile(file);
        }
    }

    /**
     * A blank path becomes a null file and so returns false.
     */
    public static boolean deleteByPath(String path) {
        File file = getFileByPath(path);
        return deleteFileOrDir(file);
    }

    /**
     * List files in dir
     *
     * @param dir       文件夹，
     * @param filter    过滤条件
     * @param recursive 是否递归子文件夹, 若判断是文件夹时调用此方法
     * @return 文件列表
     */
    public static List<File> listFilesInDir(File dir, FileFilter filter, boolean recursive) {
        // Entries are added in listFiles order, each directory before its own contents. A missing
        // or non-directory dir yields an empty list.
        List<File> list = new ArrayList<>();
        if (!isDir(dir)) return list;
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // The filter decides only what is collected: with recursive true, every
                // subdirectory is descended even when the filter rejects it. The filter must be
                // non-null whenever dir has entries.
                if (filter.accept(file)) {
                    list.add(file);
                }
                if (recursive && file.isDirectory()) {
                    list.addAll(listFilesInDir(file, filter, true));
                }
            }
        }
        return list;
    }

    /**
     * 检测URI所对应的文件是否存在，用于android 和 android Q 兼容处理
     *
     * @param path 文件类似  path= content:// .. 或  /mnt/extsd/uuid-avator
     * @return 文件是否存在
     */
    public static boolean isFileExistsByUri(String path) {
        // The string is first tried as a plain file path. Only if nothing exists there, and only
        // on Android Q or later, is it parsed as a Uri and opened for reading through the
        // ContentResolver.
        File file = getFileByPath(path);
        if (file == null) return false;
        if (file.exists()) {
            return true;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Uri uri = Uri.parse(path);
            AssetFileDescriptor afd = null;
            try {
                ContentResolver cr = AppProvider.getAppContext().getContentResolver();
                // Opening the descriptor shows that the Uri resolves to readable content.
                // FileNotFoundException or a null descriptor means it does not, and the descriptor
                // is closed in finally because only the success of opening it matters.
                afd = cr.openAssetFileDescriptor(uri, "r");
                if (afd == null) {
                    return false;
                }
            } catch (FileNotFoundException e) {
                return false;
            } finally {
                try {
                    if (afd != null) {
                        afd.close();
                    }
                } catch (IOException e) {
                    // 关闭失败不影响结果
                }
            }
            return true;
        }
        // Below Android Q, a path that is not an existing file is reported as missing.
        return false;
    }

    /**
     * 获取 URI 对应的文件：file:// 直接取路径，content:// 复制到应用缓存目录；失败返回 null
     */
    public static File uriToFile(Uri uri) {
        // A file-scheme Uri maps straight to its path, with no existence check. The uri must be
        // non-null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Other schemes are copied into the cache directory under the current millisecond time
        // plus the name of the last path segment. For example, time 123 and segment "docs/rec.wav"
        // give "123_rec.wav", and a null segment gives "123_null", since getName keeps only what
        // follows the last separator.
        File file = new File(AppProvider.getAppContext().getCacheDir(),
                System.currentTimeMillis() + "_" + new File(String.valueOf(uri.getLastPathSegment())).getName());
        try {
            ContentResolver cr = AppProvider.getAppContext().getContentResolver();
            // Returns null when openInputStream throws FileNotFoundException or the write fails; a
            // failed write can leave a partial file in the cache directory.
            if (FileStreamWriter.writeStreamToFile(file.getAbsolutePath(), cr.openInputStream(uri))) {
                return file;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /************************策略接口*****************************/

    public interface ReplaceStrategy {
        /**
         * copyFile asks this only when the target already exists: true overwrites the target, and
         * false keeps it while copyFile still reports success.
         */
        boolean shouldReplace(File srcFile, File destFile);
    }

}
