// Stand-in for the image-storage SDK's upload manager (obfuscated name com.g.a.d.s, UploadManager),
// which cannot be had. It logs and records each upload in calls, then POSTs the bytes with the
// token and key to UPLOAD_URL (the shop backend stand-in's storage endpoint, reached through the
// JVM's proxy settings) on a background thread. Progress and completion are answered on the main
// thread with the HTTP status and the reply, as the SDK does; a cancelled upload is answered
// with status -2 and sends nothing, a failed connection with -1.
package com.g.a.d;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.g.a.c.q;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class s {

    private static final String TAG = "UploadManager(stand-in)";

    /** Where the bytes go: the storage endpoint of the backend stand-in. */
    public static String UPLOAD_URL = "http://upload.shop.example/";

    /** Every upload, in order, e.g. "put show_7_1_2 1234 bytes -> 200". */
    public static final List<String> calls = new ArrayList<String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        Log.i(TAG, call);
    }

    public s() {
    }

    /** put(filePath, key, token, completion, options) */
    public void a(final String filePath, final String key, final String token, final p completion,
            final x options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    // The whole file is read into memory; the SDK uploads large files in blocks.
                    data = readFile(new File(filePath));
                } catch (IOException e) {
                    record("put " + key + " from " + filePath + ": " + e);
                    answer(key, new q(-1, String.valueOf(e)), null, completion, options);
                    return;
                }
                upload(data, key, token, completion, options);
            }
        }).start();
    }

    /** put(data, key, token, completion, options) */
    public void a(final byte[] data, final String key, final String token, final p completion,
            final x options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(data, key, token, completion, options);
            }
        }).start();
    }

    private void upload(byte[] data, String key, String token, p completion, x options) {
        // Cancellation is checked only once, before sending; the SDK also checks it while the
        // upload runs.
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.a()) {
            record("put " + key + " cancelled");
            answer(key, new q(-2, "cancelled by user"), null, completion, options);
            return;
        }
        HttpURLConnection conn = null;
        try {
            // A null token or key is sent as empty text, while the SDK answers an empty token with
            // an invalid-argument error before any request.
            String url = UPLOAD_URL + "?token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                    + "&key=" + URLEncoder.encode(key == null ? "" : key, "UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Only the options' mimeType is used; params and checkCrc are never sent, where the
            // SDK sends them as form fields and a crc32.
            conn.setRequestProperty("Content-Type",
                    options != null && options.mimeType != null ? options.mimeType : "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : new String(readAll(in), "UTF-8");
            JSONObject reply = null;
            try {
                reply = new JSONObject(text);
            } catch (Exception ignored) {
            }
            record("put " + key + " " + data.length + " bytes -> " + code);
            answer(key, new q(code, code == 200 ? null : text), reply, completion, options);
        } catch (IOException e) {
            record("put " + key + " " + data.length + " bytes -> " + e);
            answer(key, new q(-1, String.valueOf(e)), null, completion, options);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void answer(final String key, final q info, final JSONObject reply, final p completion,
            final x options) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Progress is reported only once, as 1.0 after a 200, where the SDK reports it as
                // bytes are sent.
                if (info.d() && options != null && options.progressHandler != null) {
                    options.progressHandler.a(key, 1.0);
                }
                if (completion != null) {
                    completion.a(key, info, reply);
                }
            }
        });
    }

    private static byte[] readFile(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
