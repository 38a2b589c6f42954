package com.pridezo.platformemp.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and deletes files on the device's storage.
 */
public class MyFileUtil {

    /**
     * Copies the file at fromPath to toPath, creating the target's folder and replacing a file
     * already there. Returns false (and logs) when the source is missing or the copy fails.
     */
    public static boolean copySdcardFile(String fromPath, String toPath) {
        if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
            return false;
        }
        File from = new File(fromPath);
        if (!from.isFile()) {
            TLog.e("copy: no file at " + fromPath);
            return false;
        }
        File to = new File(toPath);
        if (from.getAbsolutePath().equals(to.getAbsolutePath())) {
            return true;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            TLog.e("copy " + fromPath + " -> " + toPath + ": " + e.getMessage());
            return false;
        } finally {
            IOUtils.coloseOutputStream(out);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * Deletes the file at the path; a missing file counts as deleted.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
