package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the Volley fork's RequestQueue: each request is sent with HttpURLConnection on a
 * background thread, and its response or error is delivered on the main looper.
 */
public class RequestQueue {
    private static final String[] METHODS = {"GET", "POST"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        // Each request is sent at once on its own new thread, and the queue needs no start();
        // Volley's RequestQueue instead hands requests to a fixed pool of dispatcher threads that
        // run only after start() is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable delivery;
                try {
                    final T response = request.parseResponse(perform(request));
                    delivery = new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(response);
                        }
                    };
                } catch (final VolleyError error) {
                    delivery = new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(error);
                        }
                    };
                }
                mainHandler.post(delivery);
            }
        }, "volley-request").start();
        return request;
    }

    private static String perform(Request<?> request) throws VolleyError {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(METHODS[request.getMethod()]);
            // shouldCache here only switches HttpURLConnection's own cache, while in Volley it
            // decides whether the reply is kept in Volley's disk cache.
            connection.setUseCaches(request.shouldCache());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                connection.disconnect();
                throw new VolleyError("HTTP " + status + " for " + request.getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new VolleyError(e);
        }
    }
}
