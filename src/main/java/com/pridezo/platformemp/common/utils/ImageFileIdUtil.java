package com.pridezo.platformemp.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The id (summary) of an image file: the MD5 of its content as 32 lower-case hex digits. A copy
 * of a file therefore has the same id as the original; the id names the uploaded object and is
 * what the server stores for the image.
 */
public class ImageFileIdUtil {

    /**
     * The id of the file at the path, or "" when the path is empty or no readable file is there.
     */
    public static String getSummaryByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return fileToMD5(new File(path));
    }

    /**
     * MD5 of the file's content, or "" for a missing or unreadable file.
     */
    public static String fileToMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            TLog.e("file md5: " + e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
