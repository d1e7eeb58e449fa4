/*
 * Downloads a video ad from the URL in the banner response into a cache directory on a background
 * thread. It then shows the ad by starting VideoBannerActivity and passes matching local
 * broadcasts on to the ExternalVideoAdListener. loadBanner must run first: it stores the listener
 * and starts the download. The download's outcome reaches the listener at most once, through the
 * base class's shouldNotify flag and the Handler of the constructing thread. showBanner passes the
 * cached file name and the identifying extras. The receiver dispatches broadcasts that carry the
 * same identity and, on close, deletes that file. A separate static thread prunes cache files
 * older than twelve hours.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.evvavo.sdk.android.view.VideoBannerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import unnamed.LocalBroadcastHelper;

public class DirectDealsBannerController extends ExternalVideoBannerController{
    private static final int URL_CONNECTION_TIMEOUT = 5000;
    /**
     * Serves both as the read timeout and as the delay of the Timer that reports failure and
     * interrupts the whole download after 60 seconds.
     */
    private static final int FILE_LOADING_TIMEOUT = 60000;
    /**
     * HTML body sent to VideoBannerActivity together with the cached file name.
     */
    private String html;
    Activity activity;

    String videoUrl;
    /**
     * Name of the cached video inside newCacheDirectory, set by each download to a timestamp plus
     * the URL's last path segment; it is empty until a download starts.
     */
    String serverFileName = "";
    File file;
    File newCacheDirectory;
    Timer timer;
    /**
     * Copy of serverFileName taken by showBanner; the close broadcast deletes this file, so a
     * later download does not change which file is removed.
     */
    String fileToDelete = "";

    private String showingFile = "";
    private String bannerId, eventName;

    public DirectDealsBannerController(Activity activity, BannerResponse bannerResponse, BannerConfiguration bannerConfiguration) {
        this.activity = activity;
        // The banner's getHtml value is used as the download URL, while the HTML body comes from
        // videoBannerInfo.
        this.videoUrl = bannerResponse.banner.getHtml();
        this.html = bannerResponse.videoBannerInfo.getHtmlCode();
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, and the listener callbacks posted by the base class run on that
        // thread.
        this.handler = new Handler();
        // Creates the cache subdirectory under external storage or the app's files directory; the
        // mkdir result is ignored, and the download thread calls mkdir again before writing.
        this.newCacheDirectory = new File(getVideoFilePath(), "mntpCache");
        this.newCacheDirectory.mkdir();
        this.bannerId = bannerConfiguration.getBannerId();
        this.eventName = bannerConfiguration.getEventName();

        LocalBroadcastHelper.getInstance(activity).unregisterReceiver(mIntentReceiver);
        // Subscribes to the seven video lifecycle actions the receiver dispatches on; the receiver
        // is unregistered again on close, on failure and on download errors.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dd_video_onclick_broadcast");
        intentFilter.addAction("dd_video_onclose_broadcast");
        intentFilter.addAction("dd_video_onfailed_broadcast");
        intentFilter.addAction("dd_video_onfinished_broadcast");
        intentFilter.addAction("dd_video_onreceive_broadcast");
        intentFilter.addAction("dd_video_onshow_broadcast");
        intentFilter.addAction("dd_video_onstarted_broadcast");
        LocalBroadcastHelper.getInstance(activity).registerReceiver(mIntentReceiver, intentFilter);
    }

    /**
     * True only when external storage is mounted read-write; a read-only mount reports a different
     * state, so internal storage is used instead.
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Starts a one-off pruning thread that needs only a Context, so it can run without any
     * controller instance.
     */
    public static void clearCacheInBackground(Context context) {
        Thread thread = new DirectDealsClearCacheThread(context);
        thread.start();
    }

    @Override
    public void showBanner() {
        // Records the file the close broadcast will delete; the same name is sent as VIDEO_URL, so
        // that extra carries a cache file name, not the remote URL.
        fileToDelete = serverFileName;

        Intent intent = new Intent(activity, VideoBannerActivity.class);
        intent.putExtra("VIDEO_URL", fileToDelete);
        intent.putExtra("HTML_BODY", html);
        intent.putExtra("placeId", bannerId);
        intent.putExtra("eventName", eventName);
        // listenerHash, placeId and eventName are the values isExpectedIntent later compares with
        // incoming broadcasts; adListener must already be set by loadBanner, or hashCode throws a
        // NullPointerException.
        intent.putExtra("listenerHash", adListener.hashCode());
        activity.startActivity(intent);
    }

    /**
     * Accepts a broadcast only when the package name, place id, event name and listener hash all
     * equal this controller's values, so it ignores broadcasts aimed at another controller. A
     * missing string extra reads as null, which never equals a non-null field. A missing
     * listenerHash reads as 0. The adListener null check comes before hashCode.
     */
    final boolean isExpectedIntent(Intent intent){
        AdsLogger.Log(activity.getPackageName() + " " + bannerId + " " + eventName + " was checked");
        return activity.getPackageName().equals(intent.getStringExtra("packageName")) &&
                bannerId.equals(intent.getStringExtra("placeId")) &&
                eventName.equals(intent.getStringExtra("eventName")) &&
                adListener != null && adListener.hashCode() == intent.getIntExtra("listenerHash", 0);
    }

    /**
     * Maps each matching action to the listener method for the same event. Close and failure end
     * the session by unregistering the receiver, and close also deletes the file named by
     * fileToDelete from the cache directory.
     */
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isExpectedIntent(intent)) {
                String action = intent.getAction();
                if (action.equals("dd_video_onreceive_broadcast")) {
                    if (adListener != null) {
                        adListener.onReceiveAd();
                    }

                } else if (action.equals("dd_video_onclick_broadcast")) {
                    if (adListener != null) {
                        adListener.onClick();
                    }
                } else if (action.equals("dd_video_onclose_broadcast")) {
                    if (adListener != null) {
                        adListener.onClose();

                    }
                    LocalBroadcastHelper.getInstance(activity).unregisterReceiver(mIntentReceiver);
                    final File deleteFile = new File(newCacheDirectory, fileToDelete);
                    if (deleteFile.exists()) {
                        deleteFile.delete();
                        AdsLogger.Log("Video file was show and delete");
                    }
                } else if (action.equals("dd_video_onshow_broadcast")) {
                    if (adListener != null) {
                        adListener.onShow();
                    }
                } else if (action.equals("dd_video_onfailed_broadcast")) {
                    if (adListener != null) {
                        adListener.onFailedToReceiveAd();
                    }
                    LocalBroadcastHelper.getInstance(activity).unregisterReceiver(mIntentReceiver);
                } else if (action.equals("dd_video_onstarted_broadcast")) {
                    if (adListener != null) {
                        adListener.onVideoStarted();
                    }
                } else if (action.equals("dd_video_onfinished_broadcast")) {
                    if (adListener != null) {
                        adListener.onVideoFinished();
                    }
                }
            }
        }
    };

    @Override
    public void loadBanner(ExternalVideoAdListener adListener) {
        // Stored before the thread starts, because both the thread's result callbacks and the
        // receiver read adListener.
        this.adListener = adListener;
        loadVideoFile();
    }

    private void loadVideoFile() {
        DirectDealsBannerLoadThread directDealsBannerLoadThread = new DirectDealsBannerLoadThread();

        directDealsBannerLoadThread.start();
    }

    /**
     * Chooses external storage when it is mounted read-write and the activity's internal files
     * directory otherwise; DirectDealsClearCacheThread repeats this choice to find the same cache
     * directory.
     */
    public File getVideoFilePath() {
        File dir;
        if (isExternalStorageWritable()) {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = activity.getFilesDir();
        }
        return dir;
    }

    public String getShowingFile() {
        return showingFile;
    }

    public void setShowingFile(String showingFile) {
        this.showingFile = showingFile;
    }


    /**
     * Downloads videoUrl into the cache and reports through postReceivedAd or
     * postFailedToReceived. shouldNotify is set true here and cleared by whichever posted runnable
     * runs first, so the listener hears only one of success, error or timeout.
     */
    class DirectDealsBannerLoadThread extends Thread {
        @Override
        public void run() {
            InputStream input = null;
            FileOutputStream output = null;
            // Cancels a timeout left by an earlier load so that it cannot fail or interrupt this
            // one.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            shouldNotify = true;
            HttpURLConnection connection = null;
            // For example, a videoUrl ending in /clip.mp4 read at clock 12345 gives serverFileName
            // 12345clip.mp4; the timestamp prefix gives each download a new file name.
            String[] list = videoUrl.split("/");
            serverFileName = System.currentTimeMillis() + list[list.length - 1];
            file = new File(newCacheDirectory, serverFileName);
            // A file already present under that name is reported as received without downloading.
            if (file.exists()) {
                postReceivedAd();
            } else {
                try {
                    // Abort the download if it does not finish in time
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Failure is posted before the interrupt, so the listener is notified
                            // whether or not the interrupt stops a read in progress.
                            postFailedToReceived();
                            if (DirectDealsBannerLoadThread.this != null) {
                                AdsLogger.Log("Timeout interrupt of video file loading");
                                DirectDealsBannerLoadThread.this.interrupt();
                            }
                        }
                    }, FILE_LOADING_TIMEOUT);
                    URL url = new URL(videoUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    // Connecting is bounded by 5 seconds and each read by 60 seconds, on top of
                    // the overall 60-second Timer.
                    connection.setConnectTimeout(URL_CONNECTION_TIMEOUT);
                    connection.setReadTimeout(FILE_LOADING_TIMEOUT);
                    connection.connect();
                    // Any status other than 200 counts as failure, and the receiver is
                    // unregistered as in the exception path below.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        AdsLogger.Log("Video banner connected error: Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage());
                        LocalBroadcastHelper.getInstance(activity).unregisterReceiver(mIntentReceiver);
                        postFailedToReceived();
                    } else {
                        input = connection.getInputStream();
                        if (!file.canWrite()) {
                            AdsLogger.Log("File reading now");
                        }
                        newCacheDirectory.mkdir();
                        output = new FileOutputStream(file);
                        // Copies the body in 4096-byte chunks until read returns -1 at the end of
                        // the stream.
                        byte data[] = new byte[4096];
                        int count;
                        while ((count = input.read(data)) > 0) {
                            output.write(data, 0, count);
                        }
                        // Success is reported only after the whole body is written and the file is
                        // readable.
                        if (file.canRead()) {
                            postReceivedAd();
                        }
                    }
                } catch (Exception e) {
                    AdsLogger.error("Video banner loading error", e);
                    LocalBroadcastHelper.getInstance(activity).unregisterReceiver(mIntentReceiver);
                    postFailedToReceived();
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                        if (input != null) {
                            input.close();
                        }
                    } catch (Exception e) {
                        AdsLogger.error("Direct Deals file close error: ", e);
                        postFailedToReceived();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }
    }

    // Deletes cached video files older than CACHE_TTL
    static class DirectDealsClearCacheThread extends Thread {
        /**
         * Twelve hours is 43,200,000 ms; a file is deleted when its lastModified is earlier than
         * now minus this value.
         */
        private static final long CACHE_TTL = TimeUnit.HOURS.toMillis(12);

        private Context mContext;

        public DirectDealsClearCacheThread(Context context) {
            mContext = context;
        }

        public void run() {
            AdsLogger.Log("start mntpCache clear");
            File newCacheDirectory;
            // Rebuilds the cache path with the same storage choice as getVideoFilePath, using the
            // application context so that no Activity is needed.
            if (isExternalStorageWritable()) {
                newCacheDirectory = new File(Environment.getExternalStorageDirectory(), "mntpCache");
            } else {
                newCacheDirectory = new File(mContext.getApplicationContext().getFilesDir(), "mntpCache");
            }
            if (newCacheDirectory.exists()) {
                File[] listFiles = newCacheDirectory.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    AdsLogger.Log("Check file: " + listFiles[i]);
                    File file = new File(listFiles[i], "");
                    if (file.exists() && file.lastModified() < System.currentTimeMillis() - CACHE_TTL) {
                        AdsLogger.Log("Deleting...");
                        file.delete();
                    }
                }
                // File.delete removes a directory only when it is empty, so the directory stays
                // while any file younger than the TTL remains.
                newCacheDirectory.delete();
            }
        }
    }
}
