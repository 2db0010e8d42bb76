// Stand-in for the Connect SDK (not served): HTTP requests to a TV and the threads they run on.
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Network work runs in order on one daemon thread; results are handed back on the main thread.
 */
public final class TvHttp {
    /** The port every TV answers on. */
    public static final int PORT = 8060;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "connectsdk-net");
        t.setDaemon(true);
        return t;
    });

    private TvHttp() {
    }

    public static void inBackground(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Sends GET or POST (with an empty body) to http://host:8060/path and returns the response
     * body. Throws IOException when the TV cannot be reached or answers with a status of 400 or
     * above.
     */
    public static String send(String method, String host, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + ":" + PORT + "/" + path).openConnection();
        try {
            c.setConnectTimeout(3000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            if ("POST".equals(method)) {
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            int code = c.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + method + " " + c.getURL());
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
