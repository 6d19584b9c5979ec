/*
 * Stream helpers: closing never lets a failure escape, and a whole stream is read into memory as
 * one String.
 */
package com.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

    /**
     * Closes a stream, cursor or any other Closeable; null is ignored and a failure is swallowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        close(closeable);
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readToString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at the end of the stream; only the n bytes actually read are
            // copied.
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole content is held in memory first, then decoded as UTF-8.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even if reading throws, and a close failure cannot hide the
            // read error.
            close(is);
        }
    }

    public static String readStreamToString(InputStream is) throws IOException {
        return readToString(is);
    }
}
