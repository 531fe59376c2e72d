/*
 * Full-screen landscape video player. onCreate routes the VideoView's completion, error, prepared
 * and touch callbacks to this activity. Each onStart shows a cancellable loading dialog, resolves
 * the stream URI from the intent's vod_id or live_id extra and starts playback; with no URI, it
 * shows a toast and finishes. onPrepared attaches a MediaController and closes the dialog, and
 * completion or a playback error closes the player. Touches toggle an animated control bar, and
 * the share methods send the app link by Facebook, mail or Twitter, with the tweet text chosen by
 * mediaId.
 */
package com.dalravan.trace.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dalravan.common.util.ServerUrls;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener{
    private ProgressDialog loadingDialog = null;
    private VideoView videoView = null;
    private ProgressBar progressBar = null;
    private Iterator<String> pendingUrls = null;
    /**
     * Set by loadUriFromIntent and cleared once handed to the VideoView, so null means no video is
     * waiting to start.
     */
    private Uri videoUri = null;
    private boolean started = false;
    private LinearLayout controlsLayout;
    private Animation showAnim;
    private Animation hideAnim;
    /**
     * True after showAnim was last played; toggleControls flips it on each call.
     */
    private boolean controlsVisible = false;
    /**
     * A new Handler is created on every show. The hide path removes hideControlsTask from
     * whichever handler was created last.
     */
    Handler controlsHandler;
    VideoPlayerActivity instance = null;
    /**
     * Posted 4000 ms after each show, and removed when a tap hides the controls first.
     */
    Runnable hideControlsTask = new VideoStopRunnable(this);
    private SharedPreferences prefs;
    /**
     * Stays 0 if neither extra key is present, and is -1 when the key exists without an int value.
     */
    private int mediaId;

    /**
     * Alternates between hideAnim and showAnim on controlsLayout. The first call, from onStart,
     * finds controlsVisible false and shows the bar, scheduling hideControlsTask 4000 ms later.
     */
    final void toggleControls()
    {
        if (controlsVisible)
        {
            controlsLayout.startAnimation(hideAnim);
            controlsVisible = false;
            controlsHandler.removeCallbacks(hideControlsTask);
        } else
        {
            controlsLayout.startAnimation(showAnim);
            controlsVisible = true;
            controlsHandler = new Handler();
            controlsHandler.postDelayed(hideControlsTask, 4000);
        }
    }

    /**
     * vod_id wins over live_id. For example, vod_id 42 gives mediaUrl("vod", "42"). With neither
     * key, videoUri keeps its value. getExtras is used directly, so the intent must carry extras.
     */
    private void loadUriFromIntent()
    {
        if (getIntent().getExtras().containsKey("vod_id"))
        {
            // load from server
            mediaId = getIntent().getIntExtra("vod_id", -1);
            videoUri = Uri.parse(ServerUrls.mediaUrl("vod", "" + mediaId));

        } else if (getIntent().getExtras().containsKey("live_id"))
        {
            // load from server
            mediaId = getIntent().getIntExtra("live_id", -1);
            videoUri = Uri.parse(ServerUrls.liveUrl("" + mediaId));
        }
    }
    /**
     * Clears videoUri after starting, so the next onStart must load the URI from the intent again.
     * With no URI, it goes straight to the finish path.
     */
    private void startPlayback()
    {
        if (videoUri != null)
        {
            videoView.setVideoURI(videoUri);
            videoView.start();
            progressBar.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoUri = null;
        } else
            finishIfNoVideo();
    }
    /**
     * Toasts and finishes only when no URI is pending. startPlayback clears videoUri after
     * starting, so playback errors routed here through onError also finish the activity.
     */
    private void finishIfNoVideo()
    {
        if (videoUri == null)
        {
            // show toast error
            Toast.makeText(this, R.string.smv_onerror_VideoPlayer, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public void applyStoredLanguage()
    {
        // Falls back to fr when no Language is stored.
        setLanguage(getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).getString("Language", "fr"));
    }

    /**
     * An empty string leaves the locale untouched. Otherwise the default Locale and the base
     * context's resources are switched, so later resource lookups use the new language.
     */
    public void setLanguage(String language)
    {
        if (!language.equalsIgnoreCase(""))
        {
            Locale newLocale = new Locale(language);
            Locale.setDefault(newLocale);
            Configuration config = new Configuration();
            config.locale = newLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }
    /**
     * Reaching the end of the video closes the player.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so that inflated text uses the stored language.
        applyStoredLanguage();
        instance = this;
        try
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            prefs = getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE);
        } catch (Exception e) {}

        // Both try blocks here discard their exceptions, so a failure leaves later fields such as
        // videoView null.
        try
        {
            setContentView(R.layout.vv);
            progressBar = (ProgressBar) findViewById(R.id.vv_pb);
            controlsLayout = (LinearLayout) findViewById(R.id.ll);
            videoView = (VideoView) findViewById(R.id.vv);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setOnTouchListener(new VideoTouchListener(this));
        } catch (Exception e) {}
    }
    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        finishIfNoVideo();
        return true;
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Only pauses the VideoView; nothing in this activity resumes it on resume.
        videoView.pause();
    }
    /**
     * Runs once the media is ready. It anchors a MediaController to the view, shows it for 2000
     * ms, then dismisses the loading dialog if it is still open.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        try
        {
            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            mediaController.setAnchorView(videoView);
            mediaController.show(2000);
        } catch (Exception e) {}
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        try
        {
            // Shown on every onStart and dismissed in onPrepared or onStop. Cancelling it finishes the
            // activity.
            loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true, new VideoCancelListener(this));
        } catch (Exception e) {}
        // Order is language, then URI, then playback. startPlayback may call finish, but the
        // animations still load and toggleControls still runs afterwards.
        applyStoredLanguage();
        loadUriFromIntent();
        startPlayback();

        showAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.visible_alpha_translate);
        hideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_alpha_translate);
        toggleControls();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // onStart shows the dialog again; a finish without playback would otherwise leak it.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void shareFacebook(View view)
    {
        // Does nothing when the sharing SDK cannot show link content. The shared link carries the
        // stored language as its hl parameter, defaulting to fr.
        if (ShareDialog.canShow(ShareLinkContent.class))
        {
            SharedPreferences preferences = getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE);
            String language = preferences.getString("Language", "fr");

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle("NOVA")
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.nova.music&hl=" + language))
                    .build();
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.show(linkContent);
        }
    }
    public void shareMail(View view)
    {
        // setType clears the data set just before it, so the target app is matched by the
        // text/plain type.
        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.setData(Uri.parse("mailto:"));
        mailIntent.setType("text/plain");
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "NOVA APPLICATION");
        mailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.videoplayer_osd_share_mail));
        startActivity(mailIntent);
    }
    public void shareTwitter(View view)
    {
        try
        {
            // The URL is a constant, so the catch only serves the checked exception in the
            // constructor's signature.
            URL appUrl = new URL("https://play.google.com/store/apps/details?id=com.example.nova.music");

            // get default Twitter message
            String message = getString(R.string.videoplayer_osd_share_twitter);

            // customize message here
            switch (mediaId)
            {
                case 111:
                    message = getString(R.string.videoplayer_trace_toca_twitter_message);
                    break;
                case 14:
                case 27:
                    message = getString(R.string.videoplayer_trace_sport_twitter_message);
                    break;
                case 15:
                case 16:
                    message = getString(R.string.videoplayer_trace_urban_twitter_message);
                    break;
                case 17:
                    message = getString(R.string.videoplayer_trace_tropical_twitter_message);
                    break;
                case 19:
                    message = getString(R.string.videoplayer_trace_africa_twitter_message);
                    break;
            }

            // share: Twitter
            new TweetComposer.Builder(this)
                    .url(appUrl)
                    // set the prefill Tweet message
                    .text(message)
                    .show();
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
    }

}
