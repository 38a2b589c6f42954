package com.pridezo.platformemp.common.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class IOUtils {

    /**
     * Closes the stream if there is one; a failure to close is only logged.
     */
    public static void coloseOutputStream(OutputStream outputStream) {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            TLog.e("close stream: " + e.getMessage());
        }
    }
}
