/*
 * Gives the tests one way to start AppServer, to poll the main looper until a background result
 * lands, and to walk view trees. The test classes and Start call startServer before anything reads
 * ServerUrls.server, and waitFor after each step whose result comes later.
 */
package com.dalravan.trace.music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalravan.common.util.ServerUrls;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AppServer;

/** What the tests and the start share: the server stand-in, waiting for answers, and reading the screen. */
final class Harness {

    /** Starts the server stand-in at the port of the app's server setting. */
    static void startServer() throws Exception {
        // Only the port of ServerUrls.server is read, so whatever that setting holds at this
        // moment decides where AppServer listens.
        AppServer.start(URI.create(ServerUrls.server).getPort());
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idle plus a 20 ms sleep make the ten seconds. The sleep lets background
        // threads finish, and the idle runs what they posted back to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a result that arrived in the last
        // round passes, and a timeout fails the test instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts of the TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The walk is depth-first, so one row's texts come before the next row's. An empty
        // TextView adds an empty string.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** A server address where nothing answers. */
    static String unreachableServer() throws java.io.IOException {
        // Port 0 asks the system for a free port. Closing the socket at the end of the try leaves
        // nothing listening there, so connections are refused, which is the ConnectException
        // AppTest expects.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** The cell at row, column of a list. */
    static View cell(View list, int row, int column) {
        // Follows the RecyclerView stub's shape, where child 0 is the column of rows and each row
        // holds cells. For example, cell(list, 2, 1) is the second item of the third row. An index
        // out of range gives null and then a NullPointerException.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(row)).getChildAt(column);
    }

    /** Whether the server stand-in got a request that starts with this, such as "GET /launch". */
    static boolean received(String request) {
        // This is a prefix match, so "GET /push?token=token-" accepts any token value that
        // follows.
        return AppServer.requests.stream().anyMatch(line -> line.startsWith(request));
    }
}
