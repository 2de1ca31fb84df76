/*
 * Either public call turns the request into a data parameter with encode and hands it to send.
 * send runs fetch on a cached thread pool, parses the text with one shared Gson, and posts the
 * outcome through a main-looper Handler. Callers share one instance through getInstance. A failure
 * in fetch, including any status other than 200, ends in onError. A body that Gson cannot turn
 * into an object ends in onResult with null data and ERROR_PARSE.
 */
package com.zensatra.wallpaper.httpmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a BaseRequest to the server on a background thread and delivers the answer on the main
 * thread. The request travels as the data parameter: RequestEncryptor.encrypt of its JSON,
 * URL-encoded. A transport failure or an HTTP status other than 200 goes to onError; an answer
 * that does not parse into the response class goes to onResult with null.
 */
public class RequestManager {

    /**
     * Passed to onError for every exception from fetch: a timeout, an I/O error or a status other
     * than 200.
     */
    public static final int ERROR_NETWORK = -1;

    /**
     * Passed to onResult with null data when Gson throws or yields null. An empty body, for
     * example, parses to null.
     */
    public static final int ERROR_PARSE = -2;

    private static RequestManager instance;

    private final Gson gson = new Gson();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Created lazily on first use. The method is synchronized so that two threads asking at once
     * still get the same instance.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * The encoded data is appended as "?data=…" directly, so url is expected to have no query of
     * its own. A null form makes fetch send a plain GET.
     */
    public void requestGet(Context context, String url, BaseRequest request, Class responseClass, RequestListener listener) {
        send(url + "?data=" + encode(request), null, responseClass, listener);
    }

    /**
     * The same encoded value travels as a form body instead. The non-null form is what makes fetch
     * switch to POST.
     */
    public void requestPost(Context context, String url, BaseRequest request, Class responseClass, RequestListener listener) {
        send(url, "data=" + encode(request), responseClass, listener);
    }

    /**
     * The order matters: JSON first, then Base64, then URL encoding. Base64 output can contain +,
     * / and =, which must be escaped in a query or form, so "a+b=" becomes "a%2Bb%3D".
     */
    private String encode(BaseRequest request) {
        try {
            return URLEncoder.encode(RequestEncryptor.encrypt(gson.toJson(request)), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(final String url, final String form, final Class responseClass, final RequestListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    // Any exception lands here, the non-200 IOException thrown by fetch among
                    // them.
                    text = fetch(url, form);
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // String.valueOf turns a null exception message into the text
                                // "null" rather than passing null.
                                listener.onError(ERROR_NETWORK, String.valueOf(e.getMessage()));
                            }
                        }
                    });
                    // Returning here means a failed call produces onError only, never onResult as
                    // well.
                    return;
                }
                Object parsed;
                try {
                    // Parsing happens on the worker thread, so large answers do not block the main
                    // thread.
                    parsed = gson.fromJson(text, responseClass);
                } catch (Exception e) {
                    parsed = null;
                }
                final Object data = parsed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the answer is then dropped.
                        if (listener != null) {
                            if (data != null) {
                                listener.onResult(data, 0, "");
                            } else {
                                listener.onResult(null, ERROR_PARSE, "unparsable answer");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * A null form leaves the connection on its default GET. A non-null form is written as a UTF-8
     * POST body before the response code is read.
     */
    private static String fetch(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connection gets 10 s to open and 20 s between reads; exceeding either throws
            // into send's onError path.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request, including the body already written, and waits for
            // the status line.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            // The body is read in 8 KB chunks until the stream ends, then decoded as UTF-8.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // disconnect runs in finally, so the connection is released even when the status check
            // throws.
            connection.disconnect();
        }
    }

    /**
     * Both callbacks run on the main thread because send posts them through the main-looper
     * handler.
     */
    public interface RequestListener {
        void onError(int errCode, String msg);

        void onResult(Object dataObj, int errCode, String msg);
    }
}
