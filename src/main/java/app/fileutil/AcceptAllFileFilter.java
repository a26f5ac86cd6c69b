/*
 * A FileFilter whose accept returns true for every path, so no entry is ever filtered out.
 */
package app.fileutil;

import java.io.File;
import java.io.FileFilter;

/**
 * @Description 实现 FileFilter 支持：accept所有文件
 */
public class AcceptAllFileFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return true;
    }
}
