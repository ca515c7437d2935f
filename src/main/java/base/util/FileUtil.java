/*
 * Deletes files and whole directory trees recursively.
 */
package base.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /** 删除文件或整个目录 */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because a directory must be empty before it can be deleted; a plain
        // file returns null here.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result reflects only the top-level delete; a failed child delete shows up here as
        // false.
        return file.delete();
    }
}
