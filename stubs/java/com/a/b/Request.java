// Stand-in for the HTTP request library's request: sends itself over HttpURLConnection and parses the answer.
package com.a.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class Request<T> {
    final String url;
    final String body;
    final y<T> listener;
    final x errorListener;

    protected Request(String url, String body, y<T> listener, x errorListener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    protected abstract T parse(String text) throws Exception;

    /** Sends the request on the calling thread: a POST when it has a body, else a GET. */
    public T perform() throws ad {
        NetworkResponse response = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            response = new NetworkResponse(status, readAll(in));
            if (status >= 300) throw new ad(response, null);
            return parse(new String(response.b, StandardCharsets.UTF_8));
        } catch (ad e) {
            throw e;
        } catch (Exception e) {
            throw new ad(response, e);
        }
    }

    void deliver(T result, ad error) {
        if (error == null && listener != null) listener.a(result);
        else if (error != null && errorListener != null) errorListener.a(error);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) { stream.transferTo(bytes); }
        }
        return bytes.toByteArray();
    }
}
