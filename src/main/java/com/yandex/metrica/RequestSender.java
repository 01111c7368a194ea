/*
 * Runs the analytics exchange on the thread MainActivity starts. run opens LocalStorage and stores
 * a session whose id is the current millisecond time. It then sends three requests in fixed order:
 * startup, report, legacy report. All three share one RequestParams and one AppInfo, so values one
 * request stores there are visible to the next. send skips a request whose buildRequest returns
 * false and posts only when there is post data. It reads the body from the error stream for codes
 * of 400 and up, and logs I/O failures instead of throwing.
 */
package com.yandex.metrica;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts a session and sends the startup request, the report and the legacy report to the
 * analytics server at the base URL.
 */
public class RequestSender implements Runnable {
    private static final String TAG = "RequestSender";

    private final Context context;
    private final String baseUrl;
    private final String apiKey;

    public RequestSender(Context context, String baseUrl, String apiKey) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
    }

    @Override
    public void run() {
        LocalStorage storage = new LocalStorage(context);
        // The millisecond start time is the session id; two runs in the same millisecond share an
        // id, and createSession's insert then keeps the first row.
        long sessionId = System.currentTimeMillis();
        storage.createSession(sessionId);
        AppInfo appInfo = new AppInfo(context, sessionId);
        RequestParams params = new RequestParams(baseUrl, apiKey);
        // The startup request goes first, ahead of both reports, with the params object they all
        // share.
        send(new StartupRequest(context, RequestParams.SDK_VERSION, params, appInfo));
        send(new ReportRequest(storage, params, appInfo));
        send(new LegacyReportRequest(storage, params, appInfo));
    }

    private void send(RequestBase request) {
        // A request that declines to build is skipped silently, and its handleResponse is never
        // called.
        if (!request.buildRequest()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            try {
                // Without post data the connection keeps HttpURLConnection's default GET method.
                if (request.getPostData() != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Encoding", request.getContentEncoding());
                    try (OutputStream output = connection.getOutputStream()) {
                        output.write(request.getPostData());
                    }
                }
                request.setResponseCode(connection.getResponseCode());
                // Codes of 400 and up read getErrorStream, which can be null when the server sent
                // no body; e.g. 404 reads the error stream and 200 the input stream.
                InputStream body = request.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                request.setResponseData(DeviceUtils.readFully(body));
            } finally {
                // Disconnects even when writing or reading throws, before the exception reaches
                // the catch below.
                connection.disconnect();
            }
            Log.i(TAG, request.getUrl() + " -> " + request.getResponseCode());
            // The boolean it returns is ignored; it runs only after the whole body has been read.
            request.handleResponse();
        } catch (IOException e) {
            // An IOException from opening, writing or reading ends only this request; run goes on
            // to the next one.
            Log.w(TAG, DeviceUtils.formatWithStackTrace("Request failed: " + request.getUrl(), e));
        }
    }
}
