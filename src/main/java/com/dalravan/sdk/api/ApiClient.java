/*
 * Runs each server request on one background thread, which blocks on a Volley future until the
 * answer arrives and then reports to the caller's callback. The executor has a single thread, so
 * requests run one at a time in the order they were submitted; an activate submitted before
 * refreshUser has stored its key before refreshUser reads it. Requests share the app's Volley
 * queue, and the endpoint key is read from settings each time a request needs it.
 */
package com.dalravan.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.dalravan.common.util.ServerUrls;

import org.json.JSONObject;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the app's server. The endpoint key given at activation is kept as "endpoint_key" in the
 * "mSharedPreference" file. Answers come on a worker thread, except the launch's, which come on the
 * main thread.
 */
public class ApiClient {
    final SharedPreferences settings;
    /**
     * A single thread keeps requests strictly ordered; because call() blocks it, a slow request
     * delays every later one.
     */
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final RequestQueue queue;

    /** Requests go on the given queue, the one the app's other requests use. */
    public ApiClient(Context context, RequestQueue queue) {
        // Names the same file that App assigns to Preferences.settings, so a key committed here
        // can be read there.
        settings = context.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE);
        this.queue = queue;
    }

    /** GETs, or POSTs a body when there is one, and waits for the answer on the calling thread. */
    JSONObject call(String path, JSONObject body) throws VolleyError, InterruptedException {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // A null body makes JsonObjectRequest a GET and a non-null one a POST; the future serves
        // as both the success and the error listener.
        queue.add(new JsonObjectRequest(ServerUrls.server + path, body, future, future));
        try {
            // Every call here comes from the worker thread, so this wait never holds up the main
            // thread.
            return future.get();
        } catch (ExecutionException e) {
            // Unwraps the failure so callers see the Volley error itself rather than the
            // executor's wrapper.
            throw (VolleyError) e.getCause();
        }
    }

    /**
     * Empty string when activation has not yet stored a key.
     */
    String endpointKey() { return settings.getString("endpoint_key", ""); }

    public void launch(final LaunchCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Error failure = null;
                try {
                    // The answer body is ignored; only whether the request succeeded matters.
                    call("/launch", null);
                } catch (Exception e) {
                    // Any failure, whether network or parsing, becomes an Error that keeps only
                    // the message.
                    failure = new Error(e.getMessage());
                }
                final Error error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) callback.onLaunchSucceeded();
                        else callback.onLaunchFailed(error);
                    }
                });
            }
        });
    }

    public void activate(final ApiCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // POSTs an empty JSON object; if the answer has no "endpoint_key" field,
                    // getString throws and the call counts as an error.
                    String key = call("/activate", new JSONObject()).getString("endpoint_key");
                    // commit writes synchronously, so the key is stored before onSuccess runs and
                    // before any later queued request reads it.
                    settings.edit().putString("endpoint_key", key).commit();
                } catch (Exception e) {
                    callback.onError();
                    return;
                }
                // Sits outside the try, so an exception thrown by the callback is never reported
                // as onError; it runs on the worker thread, not the main thread.
                callback.onSuccess();
            }
        });
    }

    /** A check that cannot be made counts as not subscribed. */
    public void checkSubscription(final String fluxId, final SubscriptionCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                boolean subscribed = false;
                try {
                    // A failed request, or a missing or non-boolean "subscribed" field, throws and
                    // leaves subscribed false.
                    subscribed = call("/subscription?flux=" + fluxId + "&endpoint_key=" + endpointKey(), null).getBoolean("subscribed");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Exactly one of the two callbacks always runs, on the worker thread.
                if (subscribed) callback.onSubscribed();
                else callback.onNotSubscribed();
            }
        });
    }

    public void refreshUser(final ApiCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer is ignored; success means only that the request completed.
                    call("/user?endpoint_key=" + endpointKey(), null);
                } catch (Exception e) {
                    callback.onError();
                    return;
                }
                callback.onSuccess();
            }
        });
    }
}
