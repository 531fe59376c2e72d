// Stand-in for the HTTP request library's queue: a(request) sends it on a worker thread and answers
// its listener on the main thread.
package com.a.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void a(Request<T> request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                ad error = null;
                try {
                    result = request.perform();
                } catch (ad e) {
                    error = e;
                }
                final T answer = result;
                final ad failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() { request.deliver(answer, failure); }
                });
            }
        });
    }
}
