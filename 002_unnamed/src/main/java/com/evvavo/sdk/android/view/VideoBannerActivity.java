/*
 * Plays a locally cached video ad full screen, then shows an HTML end card in a WebView with close
 * and replay buttons. onCreate reads the intent extras and builds a black root with two full-size
 * children: the browser container sits hidden underneath the video container. Playback and
 * end-card events are reported through sendEventBroadcast, always with the same placement extras.
 * The isShowed, isCompleted and isClicked flags stop the show, finished and click events from
 * being sent twice. A countdown runnable reposts itself on handler every second until it is
 * removed on pause or completion, and a link tapped in the end card is opened outside the
 * activity, which then closes.
 */
package com.evvavo.sdk.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.resources.CloseButtons;
import com.evvavo.sdk.android.resources.RepeatButtons;
import com.evvavo.sdk.android.view.thirdParty.DirectDealsBannerController;

import unnamed.LocalBroadcastHelper;

/**
 * Activity for play video ads.
 */
public class VideoBannerActivity extends Activity {
    /**
     * Parsed from the VIDEO_URL extra and used as a file name under a "/mntpCache/" folder, not as
     * a network address.
     */
    Uri videoHost;
    String htmlBody;
    /**
     * Root view of the activity. The browser and video containers are its children, and the one
     * added last is drawn on top.
     */
    RelativeLayout mainVideoBannerActivity;
    RelativeLayout mainBrowserView;
    RelativeLayout mainVideoView;
    VideoView videoView;
    TextView videoTimer;


    public final static String VIDEO_URL = "VIDEO_URL";
    public final static String HTML_BODY = "HTML_BODY";
    public final static String LISTENER_HASH = "listenerHash";
    /**
     * Defaults to 0 when the extra is absent, and is passed back unchanged in every broadcast so
     * receivers can match their listener.
     */
    private int listenerHash;
    private String placeId;
    private String eventName;
    public static final String PACKAGE_NAME = "packageName";
    public static final String PLACE_ID = "placeId";
    public static final String EVENT_NAME = "eventName";
    /**
     * Action names of the event broadcasts. Receivers filter on these exact strings.
     */
    public static final String ON_RECEIVE_BROADCAST = "dd_video_onreceive_broadcast";
    public static final String ON_FAILED_BROADCAST = "dd_video_onfailed_broadcast";
    public static final String ON_CLICK_BROADCAST = "dd_video_onclick_broadcast";
    public static final String ON_SHOW_BROADCAST = "dd_video_onshow_broadcast";
    public static final String ON_STARTED_BROADCAST = "dd_video_onstarted_broadcast";
    public static final String ON_FINISHED_BROADCAST = "dd_video_onfinished_broadcast";
    public static final String ON_CLOSE_BROADCAST = "dd_video_onclose_broadcast";
    /**
     * Once-only guards. startVideo clears them, and replay does not, so show, finished and click
     * are each reported at most once per activity.
     */
    boolean isShowed;
    boolean isCompleted;
    boolean isClicked;

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Shows the whole seconds left, using integer division. For example, duration 30000 ms and
     * position 12500 ms gives 17500 / 1000 = "17 seconds". It reposts itself, so it runs until
     * removeCallbacks is called.
     */
    Runnable updateTimerThread = new Runnable() {

        public void run() {
            videoTimer.setText((videoView.getDuration() - videoView.getCurrentPosition()) / 1000 + " seconds");
            handler.postDelayed(this, 1000);
        }
    };


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters: the params must be read before the browser and video use htmlBody and
        // videoHost. The containers must exist before views are added, and the timer must exist
        // before initVideoView starts playback, because the prepared listener writes to it.
        initParams();
        initContainers();
        initBrowser();
        initVideoTimer();
        initVideoView();
        // The end card stays hidden until playback completes.
        mainBrowserView.setVisibility(View.INVISIBLE);
        mainVideoView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams mainVideoBannerLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setContentView(mainVideoBannerActivity, mainVideoBannerLp);
    }


    private void initContainers() {
        mainVideoBannerActivity = new RelativeLayout(this);
        mainBrowserView = new RelativeLayout(this);
        mainVideoView = new RelativeLayout(this);
        RelativeLayout.LayoutParams lpFullParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mainVideoBannerActivity.setBackgroundColor(Color.rgb(0, 0, 0));
        mainVideoBannerActivity.addView(mainBrowserView, lpFullParams);
        // The video container is added second, so it covers the browser container.
        mainVideoBannerActivity.addView(mainVideoView, lpFullParams);
    }

    private void initVideoView() {
        videoView = new VideoView(this);
        mainVideoView.addView(videoView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams videoViewLp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        videoViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        videoViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The path is the storage root plus "/mntpCache/" plus videoHost. For example, a videoHost
        // of "ad.mp4" resolves to "<external root>/mntpCache/ad.mp4", and app-internal files are
        // used when external storage is not writable.
        if (DirectDealsBannerController.isExternalStorageWritable()) {
            videoView.setVideoURI(Uri.parse(Environment.getExternalStorageDirectory() + "/mntpCache/" + videoHost));
            AdsLogger.Log("Video banner loaded successfully from: " + Uri.parse(Environment.getExternalStorageDirectory() + "/mntpCache/" + videoHost));}
        else {
            videoView.setVideoURI(Uri.parse(getApplicationContext().getFilesDir() + "/mntpCache/" + videoHost));
            AdsLogger.Log("Video banner loaded successfully from: " + Uri.parse(getApplicationContext().getFilesDir() + "/mntpCache/" + videoHost));
        }
        // Attaches the listeners and then starts playback, all before onCreate sets the content
        // view.
        setupVideoViewListeners();
    }

    private void setupVideoViewListeners() {
        // On a playback error it reports close (not failure), drops the video and ends the
        // activity. Returning true marks the error as handled, so VideoView shows no error dialog
        // of its own.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AdsLogger.Log("Video play error");
                sendEventBroadcast(ON_CLOSE_BROADCAST);
                mainVideoBannerActivity.removeView(mainVideoView);
                VideoBannerActivity.this.finish();
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!isShowed) {
                    sendEventBroadcast(ON_SHOW_BROADCAST);
                    isShowed = true;
                }
                // Sets the first countdown value right away; the runnable then updates it every
                // second.
                videoTimer.setText((videoView.getDuration() - videoView.getCurrentPosition()) / 1000 + " seconds");
                handler.postDelayed(updateTimerThread, 1000);
                AdsLogger.Log("Video prepared");
            }
        });

        // Stops the countdown and removes the video container, which leaves the end card
        // uncovered. A replay reaches this again, but the finished event is not resent.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!isCompleted) {
                    sendEventBroadcast(ON_FINISHED_BROADCAST);
                    isCompleted = true;
                }
                AdsLogger.Log("Video stoped");
                handler.removeCallbacks(updateTimerThread);
                mainVideoBannerActivity.removeView(mainVideoView);
                mainBrowserView.bringToFront();
                mainBrowserView.setVisibility(View.VISIBLE);
            }
        });

        startVideo();
    }
    private void startVideo() {
        try {
            isShowed = false;
            isCompleted = false;
            isClicked = false;
            videoView.start();
            // Sent as soon as start() returns, before the prepared callback, so "started" comes
            // before "show".
            sendEventBroadcast(ON_STARTED_BROADCAST);
        } catch (Exception e) {
            // Any failure here is only logged, and the activity stays open.
            AdsLogger.error("Video file playing error: ", e);
        }
    }

    private void initVideoTimer() {
        videoTimer = new TextView(this);
        mainVideoView.addView(videoTimer, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams videoTimerLp = (RelativeLayout.LayoutParams) videoTimer.getLayoutParams();
        // Pinned to the bottom edge, with placeholder text until the video is prepared.
        videoTimerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        videoTimer.setText("xx seconds");
        videoTimer.bringToFront();
    }


    /**
     * The close and repeat buttons go into the browser container, so they appear only with the end
     * card.
     */
    private void initBrowser() {
        WebView browser = new WebView(this);
        browser.setScrollContainer(false);
        browser.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        browser.setVerticalScrollBarEnabled(false);
        browser.setHorizontalScrollBarEnabled(false);
        try {
            browser.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            AdsLogger.error("Direct Deals html code wrong: ", e);
        }
        browser.setWebViewClient(this.mWebClient);
        // A null base URL loads the HTML with no origin. Every link navigation then goes through
        // mWebClient.
        browser.loadDataWithBaseURL(null, htmlBody, "text/html", "UTF-8", null);
        mainBrowserView.addView(browser, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addCloseButton();
        addRepeatButton();
    }

    private void initParams() {
        // If there is no intent, the fields stay null and listenerHash stays 0.
        if (getIntent() != null) {
            videoHost = Uri.parse(getIntent().getStringExtra(VIDEO_URL));
            htmlBody = getIntent().getStringExtra(HTML_BODY);
            placeId = getIntent().getStringExtra(PLACE_ID);
            eventName = getIntent().getStringExtra(EVENT_NAME);
            listenerHash = getIntent().getIntExtra(LISTENER_HASH, 0);
        }
    }

    /**
     * Field initialisers run before onCreate, so this client already exists when initBrowser
     * attaches it.
     */
    private WebViewClient mWebClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Uri.parse(url).isHierarchical()){
                Log.d("Hierarchical uri: ", url);
                showRedirection(url);
            } else {
                String newUrl = "unknown";
                int oldUrlTypeId = url.indexOf("redirect_to:");
                int appUrlTypeId = url.indexOf("app_id:");
                if (oldUrlTypeId>=0){
                    newUrl = url.substring(oldUrlTypeId + 12);
                    showRedirection(newUrl);
                }
                else {
                    if (appUrlTypeId >= 0) {
                        newUrl = url.substring(appUrlTypeId + 7);
                        showRedirection("http://play.google.com/store/apps/details?id=" + newUrl);}
                    else {AdsLogger.Log("Unknown type of link: "+ url);}}
                Log.d("new URL: ", newUrl + ")");
            }
            Log.d("Redirect to: ", url);
            // Every tapped link, even an unrecognised one, counts as a click and closes the
            // activity. Returning true keeps the WebView from loading the URL itself.
            if (!isClicked){
                sendEventBroadcast(ON_CLICK_BROADCAST);
                isClicked = true;
            }
            sendEventBroadcast(ON_CLOSE_BROADCAST);
            finish();
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors are only logged; the end card stays visible.
            Log.d("WebView error loading: ", description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    };

    /**
     * Button side length in dp. getButtonSize turns it into pixels, truncated, so density 1.5
     * gives 60 px and 1.33 gives 53 px.
     */
    private static final int BUTTON_SIZE = 40;

    /**
     * Adds a replay button at the top-left of the end card.
     */
    private void addRepeatButton() {
        float density = getResources().getDisplayMetrics().density;
        ImageButton replay = new ImageButton(this);
        Bitmap repBitmap = RepeatButtons.load(getDensityDpi());
        replay.setImageBitmap(repBitmap);
        replay.setBackgroundColor(Color.TRANSPARENT);
        int size = getButtonSize();
        mainBrowserView.addView(replay, size, size);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) replay.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        replay.bringToFront();
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay adds the video container again as the last child, so it sits on top. It
                // then hides the end card and resumes playback without resetting the once-only
                // flags.
                mainVideoBannerActivity.addView(mainVideoView,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                mainBrowserView.setVisibility(View.INVISIBLE);
                videoView.start();
            }
        });
    }

    private int getButtonSize() {
        return (int) (BUTTON_SIZE * getDensity());
    }

    private float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    private int getDensityDpi() {
        return getResources().getDisplayMetrics().densityDpi;
    }


    /**
     * Adds a close button at the top-right. A tap reports close and ends the activity at any point
     * after the video has finished.
     */
    private void addCloseButton() {
        ImageButton close = new ImageButton(this);
        close.setBackgroundColor(Color.TRANSPARENT);
        Bitmap closeButton = CloseButtons.load(getDensityDpi());
        close.setImageBitmap(closeButton);
        int size = getButtonSize();
        mainBrowserView.addView(close, size, size);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) close.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendEventBroadcast(ON_CLOSE_BROADCAST);
                VideoBannerActivity.this.finish();
            }
        });
        close.bringToFront();
    }

    /**
     * Every event carries the package name, place id, event name and listener hash. It is
     * delivered through LocalBroadcastHelper.
     */
    final void sendEventBroadcast(String iAction){
        // Every event carries the same four extras, so receivers can filter by package, placement
        // and listener hash.
        Intent i = new Intent(iAction);
        i.putExtra(PACKAGE_NAME, getPackageName());
        i.putExtra(PLACE_ID, placeId);
        i.putExtra(EVENT_NAME, eventName);
        i.putExtra(LISTENER_HASH, listenerHash);
        LocalBroadcastHelper.getInstance(this).sendBroadcast(i);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the playback position and stops the countdown, so no timer updates run
        // while the activity is hidden.
        videoView.pause();
        videoView.setKeepScreenOn(false);
        handler.removeCallbacks(updateTimerThread);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so playback and the timer are posted here as
        // well as from the prepared listener.
        videoView.start();
        videoView.setKeepScreenOn(true);
        handler.postDelayed(updateTimerThread, 1000);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until the video has completed at least once; after that, it reports
        // close before leaving.
        if (isCompleted){
            sendEventBroadcast(ON_CLOSE_BROADCAST);
            super.onBackPressed();
        }
    }

    final void showRedirection(String iUrl) {
        try {
            // Opens the URL in whichever app handles ACTION_VIEW for it. If no app can handle it,
            // the error is only logged.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(iUrl)));
        } catch (ActivityNotFoundException ex) {
            AdsLogger.Log(String.format("May be used wrong URL [%s], exception: %s", iUrl, ex.toString()));
        } catch (Exception ex) {
            AdsLogger.Log("Exception: " + ex.toString());
        }
        // Runs whether or not the launch succeeded, so a tapped link always ends the ad.
        finish();
    }
}
