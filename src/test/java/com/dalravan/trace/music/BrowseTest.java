/*
 * Robolectric tests of the screens past the home list: VodActivity showing a label's items and
 * opening labels or videos, and VideoPlayerActivity picking a VOD or live URL, closing on cancel,
 * on error or with no id, toggling its controls on touch, and building share intents. play() and
 * videoUri() let each test start a player from one intent extra and read back the URI its
 * VideoView was given.
 */
package com.dalravan.trace.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dalravan.common.util.ServerUrls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void startServer() throws Exception {
        Harness.startServer();
    }

    /**
     * setup() runs create, start, resume and visible, so the player has already read its extra and
     * set the VideoView's URI when this returns.
     */
    static VideoPlayerActivity play(String extra, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra(extra, id);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    /**
     * The shadow keeps the last URI handed to the VideoView, so this reads what the player chose
     * without any playback.
     */
    static String videoUri(VideoPlayerActivity player) {
        return shadowOf((VideoView) player.findViewById(R.id.vv)).getVideoURIString();
    }

    @Test
    public void labelListShowsItsElementsAndOpensThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodActivity.class).putExtra("labelList", "urban");
        VodActivity activity = Robolectric.buildActivity(VodActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.vodRecyclerView);
        // As on the home screen, the adapter appears only after the label's data has been fetched.
        Harness.waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Clip urbain", "Clip urbain inédit"), Harness.texts(((ViewGroup) list.getChildAt(0)).getChildAt(0)));

        // In this list, row 1 cell 0 is another label (africa) and row 0 cell 0 is a video with id
        // 15. Tapping the video also logs an analytics line that names the id.
        Harness.cell(list, 1, 0).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("africa", menu.getStringExtra("labelList"));

        Harness.cell(list, 0, 0).performClick();
        Intent vod = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals(15, vod.getIntExtra("vod_id", -1));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("vod ") && log.msg.contains("id=15")));

        // An answer whose data object is empty must still leave exactly three items, which pins
        // down how showElements behaves when given no elements.
        activity.showElements(new JSONObject().put("data", new JSONObject()));
        assertEquals(3, activity.items.size());

        // A label the server doesn't know makes the request fail, and the failure must end in the
        // network error toast.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), VodActivity.class).putExtra("labelList", "missing");
        Robolectric.buildActivity(VodActivity.class, missing).setup();
        Harness.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.smv_error_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerPlaysVodOrLiveAndClosesWithoutVideo() {
        // Storing en before the player starts makes its resources English, which is checked
        // through the configuration's first locale.
        RuntimeEnvironment.getApplication().getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).edit().putString("Language", "en").commit();
        VideoPlayerActivity vod = play("vod_id", 12);
        assertEquals(ServerUrls.mediaUrl("vod", "12"), videoUri(vod));
        assertEquals("en", vod.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        // Cancelling the loading dialog must finish the player. Dialog cancel is delivered through
        // a posted message, so the idle runs the cancel listener before isFinishing is read.
        loading.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vod.isFinishing());

        VideoPlayerActivity live = play("live_id", 17);
        assertEquals(ServerUrls.liveUrl("17"), videoUri(live));
        // Calling the VideoView's error listener by hand makes the live player show its error
        // toast and finish, as it would after a failed stream.
        shadowOf((VideoView) live.findViewById(R.id.vv)).getOnErrorListener().onError(null, 1, 0);
        assertEquals(live.getString(R.string.smv_onerror_VideoPlayer), ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());

        // An intent with neither vod_id nor live_id makes the player finish. After pause and stop,
        // the latest dialog must no longer be showing.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("other", 1);
        assertTrue(Robolectric.buildActivity(VideoPlayerActivity.class, none).setup().pause().stop().get().isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void touchTogglesControlsThatHideAfterFourSeconds() {
        VideoPlayerActivity player = play("vod_id", 12);
        View video = player.findViewById(R.id.vv);
        // One ACTION_DOWN at (10, 10) is reused for every touch. The listener is called directly,
        // so no touch dispatch runs.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Right after start, the controls are shown and a hide task is pending.
        assertTrue(player.controlsHandler.hasCallbacks(player.hideControlsTask));

        // The first touch hides the controls, which removes the pending hide.
        shadowOf(video).getOnTouchListener().onTouch(video, touch);
        assertFalse(player.controlsHandler.hasCallbacks(player.hideControlsTask));

        // The second touch shows the controls again with a new four-second hide. Idling four
        // seconds of looper time runs that hide and leaves nothing pending, and the third touch
        // shows them and posts the hide once more.
        shadowOf(video).getOnTouchListener().onTouch(video, touch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(player.controlsHandler.hasCallbacks(player.hideControlsTask));
        shadowOf(video).getOnTouchListener().onTouch(video, touch);
        assertTrue(player.controlsHandler.hasCallbacks(player.hideControlsTask));
    }

    @Test
    public void shareSendsStoreLinkMailAndPickedTweet() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).edit().putString("Language", "en").commit();
        // Id 17 picks the tropical tweet text, while id 12 below gets the generic share text.
        VideoPlayerActivity player = play("vod_id", 17);
        ViewGroup controls = (ViewGroup) player.findViewById(R.id.ll);

        // Children 0, 1 and 2 of the controls share by store link, by mail and by tweet, each
        // starting the next intent in turn.
        controls.getChildAt(0).performClick();
        Intent facebook = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        // The store link ends with the app's package and the stored language, so en must appear as
        // hl=en.
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.example.nova.music&hl=en"));

        controls.getChildAt(1).performClick();
        Intent mail = shadowOf(player).getNextStartedActivity();
        assertEquals("NOVA APPLICATION", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(player.getString(R.string.videoplayer_osd_share_mail), mail.getStringExtra(Intent.EXTRA_TEXT));

        controls.getChildAt(2).performClick();
        String tweet = shadowOf(player).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(tweet.startsWith(player.getString(R.string.videoplayer_trace_tropical_twitter_message)));
        assertTrue(tweet.endsWith("details?id=com.example.nova.music"));

        // With id 12, the tweet starts with the generic share text followed by a space.
        VideoPlayerActivity other = play("vod_id", 12);
        ((ViewGroup) other.findViewById(R.id.ll)).getChildAt(2).performClick();
        assertTrue(shadowOf(other).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .startsWith(other.getString(R.string.videoplayer_osd_share_twitter) + " "));
    }
}
