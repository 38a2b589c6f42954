// Stand-in for CompressHelper's FileUtil (com.nanchen.compresshelper), which no package registry
// serves.
package com.nanchen.compresshelper;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    private FileUtil() {
    }

    /** The file at path, or null for a null or empty path. */
    public static File getFileByPath(String path) {
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        return new File(path);
    }
}
