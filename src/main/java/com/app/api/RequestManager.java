/*
 * Turns each call into a POST run on one shared worker thread, and hands the parsed answer back
 * through a Handler on the main looper. send first stores the Future under a key made from the
 * callback's identity and the path, and calls onResponeStart. On the worker, post() writes the
 * body and reads the reply, and Gson parses it into the response class. The chosen success or
 * failure Runnable is then posted to the main thread. That last step runs only while the key is
 * still stored, which is how cancelRequest and removeRequest silence an answer.
 */
package com.app.api;

import android.os.Handler;
import android.os.Looper;

import com.app.model.request.BaseRequest;
import com.app.model.request.FinishMsgRequest;
import com.app.model.response.BaseResponse;
import com.app.util.prefs.AppSettings;
import com.google.gson.Gson;
import com.yy.util.net.ApiCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Sends requests to the API server at AppSettings' address plus the request's path, one after
 * another on a worker thread, and answers each callback on the main thread. A request stays
 * listed under its callback and path until the caller cancels or removes it; a cancelled one is
 * not answered.
 */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();
    private final Gson gson = new Gson();
    /**
     * A single thread, so requests run strictly in the order they were sent, and a slow one holds
     * back every request queued behind it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The worker thread never touches this map; it is read when an answer is delivered on the main
     * thread.
     */
    private final Map<String, Future<?>> requests = new HashMap<>();

    public static RequestManager getInstance() {
        return instance;
    }

    public void send(BaseRequest request, Class<?> responseClass, ApiCallback callback) {
        send(request.getPath(), request, responseClass, callback);
    }

    /**
     * There is no request object, so post() sends the body {} with only the uid header; the calls
     * below, down to consumeProps, work the same way.
     */
    public void requestCanWriteMsg(Class<?> responseClass, ApiCallback callback) {
        send("/msg/canWriteMsg", null, responseClass, callback);
    }

    public void isVerificationMobile(Class<?> responseClass, ApiCallback callback) {
        send("/pay/isVerificationMobile", null, responseClass, callback);
    }

    public void getMsgCommon(Class<?> responseClass, ApiCallback callback) {
        send("/msg/getMsgCommon", null, responseClass, callback);
    }

    public void queryHaveAgency(Class<?> responseClass, ApiCallback callback) {
        send("/pay/isHaveAgency", null, responseClass, callback);
    }

    public void queryServiceType(Class<?> responseClass, ApiCallback callback) {
        send("/setting/getServiceType", null, responseClass, callback);
    }

    public void queryNoPassword(Class<?> responseClass, ApiCallback callback) {
        send("/pay/isNoPassword", null, responseClass, callback);
    }

    public void consumeProps(Class<?> responseClass, ApiCallback callback) {
        send("/pay/consumeProps", null, responseClass, callback);
    }

    public void finishMsg(FinishMsgRequest request, ApiCallback callback) {
        send(request, BaseResponse.class, callback);
    }

    /**
     * Removing the key first also drops an answer that was already posted but has not run yet;
     * cancel(true) then skips a queued request or interrupts a running one.
     */
    public void cancelRequest(ApiCallback callback, String path) {
        Future<?> future = requests.remove(key(callback, path));
        if (future != null) {
            future.cancel(true);
        }
    }

    public void removeRequest(ApiCallback callback, String path) {
        requests.remove(key(callback, path));
    }

    /**
     * Stays true after the answer is delivered, until the caller removes or cancels the key.
     */
    public boolean isRequesting(ApiCallback callback, String path) {
        return requests.containsKey(key(callback, path));
    }

    private static String key(ApiCallback callback, String path) {
        // Example: a callback with identity hash 12345 and the path /space/follow gives
        // 12345/space/follow. Sending twice with the same pair overwrites the stored Future, so
        // cancelRequest reaches only the later request, while both answers still pass the key
        // check.
        return System.identityHashCode(callback) + path;
    }

    private void send(final String path, final BaseRequest request, final Class<?> responseClass, final ApiCallback callback) {
        final String key = key(callback, path);
        // The address and uid are read now, on the calling thread, so a setting changed after send
        // does not change a request that is already queued.
        final String url = AppSettings.getInstance().getApiServer() + path;
        final String userId = AppSettings.getInstance().getUserId();
        callback.onResponeStart(path);
        requests.put(key, executor.submit(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    // An empty reply body parses to null with Gson, so onSuccess can receive a
                    // null result.
                    final Object result = gson.fromJson(post(url, userId, request), responseClass);
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(path, result);
                        }
                    };
                } catch (final ApiException e) {
                    // This catch must stay before the general one below: ApiException is an
                    // IOException, and only here do the HTTP status and the server's msg reach the
                    // callback.
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(path, e, e.code, e.getMessage());
                        }
                    };
                } catch (final Exception e) {
                    // Any other failure, whether network or parsing, reports code 0 and a null
                    // message.
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(path, e, 0, null);
                        }
                    };
                }
                final Runnable deliver = answer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requests.containsKey(key)) {
                            deliver.run();
                        }
                    }
                });
            }
        }));
    }

    private String post(String url, String userId, BaseRequest request) throws IOException {
        // Gson writes the request's fields and leaves out the transient path.
        String params = request == null ? "{}" : gson.toJson(request);
        InputStream stream = request == null ? null : request.getStream();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (userId != null) {
            connection.setRequestProperty("uid", userId);
        }
        // With a file to upload, the stream becomes the body, so the JSON travels URL-encoded in a
        // params header instead.
        if (stream != null) {
            connection.setRequestProperty("params", URLEncoder.encode(params, "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            if (stream != null) {
                copy(stream, out);
            } else {
                out.write(params.getBytes("UTF-8"));
            }
        }
        int code = connection.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Below 400 the normal stream is read; from 400 up, the error stream.
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            copy(in, body);
        }
        String text = body.toString("UTF-8");
        if (code >= 400) {
            // Example: a 403 with the body {"msg":"denied"} throws ApiException(403, "denied"),
            // which reaches onFailure as code 403 and message denied; an empty error body gives a
            // null message.
            BaseResponse error = gson.fromJson(text, BaseResponse.class);
            throw new ApiException(code, error == null ? null : error.getMsg());
        }
        return text;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // This also closes a request's upload stream once it is copied, and the callers'
        // try-with-resources closes the input a second time.
        in.close();
    }

    private static class ApiException extends IOException {
        /**
         * The HTTP status, passed to onFailure as its code.
         */
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
