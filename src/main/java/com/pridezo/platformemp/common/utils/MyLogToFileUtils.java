package com.pridezo.platformemp.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to a dated file in the app's "log" folder (one file per day); init() picks the
 * folder when the application starts. TLog writes its errors here.
 */
public class MyLogToFileUtils {

    private static File sLogDir;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "log");
        if (dir.isDirectory() || dir.mkdirs()) {
            sLogDir = dir;
        }
    }

    static synchronized void write(String tag, String msg) {
        if (sLogDir == null) {
            return;
        }
        Date now = new Date();
        File file = new File(sLogDir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            // logging must never break the caller
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
