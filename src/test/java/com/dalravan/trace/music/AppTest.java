/*
 * Robolectric tests of how MainActivity starts against AppServer: the launch and push-token
 * requests, the home list built from the server's answer, the error dialog when nothing answers,
 * and where taps on home cells lead. Each test starts the server first and then builds the
 * activity. Anything fetched in the background is awaited with Harness.waitFor, because its result
 * only lands after the main looper is idled.
 */
package com.dalravan.trace.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalravan.common.util.ServerUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void startServer() throws Exception {
        Harness.startServer();
    }

    /**
     * The adapter is set only once the home data has arrived, so waiting for it means the rows
     * exist. PagesTest reuses this.
     */
    static MainActivity launchWithHomeList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.homeRecyclerView);
        Harness.waitFor(() -> list.getAdapter() != null);
        return main;
    }

    @Test
    public void startRegistersPushTokenAndShowsHomeList() throws Exception {
        MainActivity main = launchWithHomeList();
        // The push registration arrives on its own schedule, so it gets its own wait before the
        // launch request is checked.
        Harness.waitFor(() -> Harness.received("GET /push?token=token-"));
        assertTrue(Harness.received("GET /launch"));

        // Child 0 of the RecyclerView stub is its column of rows. Four rows are expected from the
        // home answer: row 0 holds the live tile and row 1 the two label tiles.
        ViewGroup rows = (ViewGroup) ((ViewGroup) main.findViewById(R.id.homeRecyclerView)).getChildAt(0);
        assertEquals(4, rows.getChildCount());
        assertEquals(Arrays.asList("En direct : Tropical"), Harness.texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("Clips urbains", "Clips africains"), Harness.texts(rows.getChildAt(1)));
    }

    @Test
    public void unreachableServerShowsLaunchFailedWithTheError() throws Exception {
        // Pointing ServerUrls.server at a closed port makes the launch request fail with a
        // ConnectException. The dialog message must carry that exception's text after the fixed
        // prefix.
        ServerUrls.server = Harness.unreachableServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.smv_launch_failed_title), shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString()
                .startsWith(main.getString(R.string.smv_launch_failed_message) + "java.net.ConnectException"));
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void homeTapsOpenMenuVodAndLive() throws Exception {
        MainActivity main = launchWithHomeList();
        android.view.View list = main.findViewById(R.id.homeRecyclerView);

        // Row 1 cells are labels, so a tap opens VodActivity with the label's key, here urban.
        Harness.cell(list, 1, 0).performClick();
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("urban", menu.getStringExtra("labelList"));

        // Row 2 cells are videos. Cell 0 opens the player with its numeric id, while cell 1 starts
        // nothing yet still logs, which gives two vod analytics lines.
        Harness.cell(list, 2, 0).performClick();
        Intent vod = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals(12, vod.getIntExtra("vod_id", -1));

        Harness.cell(list, 2, 1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.startsWith("vod ")).count());

        // Row 0 is the live tile. The loading dialog shows while access is checked, and the wait
        // ends when an intent carrying the live id as the string 17 is started.
        Harness.cell(list, 0, 0).performClick();
        assertTrue(main.loadingDialog.isShowing());
        Harness.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("17", shadowOf(main).getNextStartedActivity().getStringExtra("apiSmvFluxIdTrace"));
    }
}
