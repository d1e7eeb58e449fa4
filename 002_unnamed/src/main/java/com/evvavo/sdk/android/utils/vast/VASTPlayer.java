/*
 * Parses a VAST XML string, then plays its media full screen while firing its tracking URLs.
 * loadVideoWithData fills mediaUrl, clickThrough and three tracker lists, then tells the listener
 * vastReady or vastError; play reads that state, so it belongs after vastReady. play puts a
 * VideoView in a fullscreen Dialog and wires its callbacks: impressions fire once the media is
 * prepared, completion trackers when it ends, and click trackers on a tap. Cancelling the dialog
 * is the one path to vastDismiss.
 */
package com.evvavo.sdk.android.utils.vast;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.evvavo.sdk.android.utils.vast.util.HttpTools;
import com.evvavo.sdk.android.utils.vast.util.VASTLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a VAST inline ad full screen: its media file, its impression, click and completion
 * trackers, and its click-through link.
 */
public class VASTPlayer {
    private static final String TAG = "VAST";
    /** VAST error codes: the XML can't be read; no media file to play. */
    private static final int ERROR_XML = 100;
    private static final int ERROR_NO_MEDIA = 403;

    /**
     * vastError carries ERROR_XML or ERROR_NO_MEDIA from loading; vastComplete and vastDismiss
     * each end a play.
     */
    public interface VASTPlayerListener {
        void vastReady();

        void vastError(int error);

        void vastClick();

        void vastComplete();

        void vastDismiss();
    }

    private final Context context;
    private final VASTPlayerListener listener;
    /**
     * Only the first MediaFile is kept; it stays null when the document has none.
     */
    private String mediaUrl;
    /**
     * The last ClickThrough wins; while it is null, taps do nothing.
     */
    private String clickThrough;
    private final List<String> impressions = new ArrayList<String>();
    private final List<String> clickTrackers = new ArrayList<String>();
    private final List<String> completeTrackers = new ArrayList<String>();

    public VASTPlayer(Context context, VASTPlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadVideoWithData(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Reread on every start tag, so it always belongs to the tag being handled.
            String event = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    event = parser.getAttributeValue(null, "event");
                    String name = parser.getName();
                    if (name.equals("MediaFile") || name.equals("ClickThrough") || name.equals("Impression")
                            || name.equals("ClickTracking") || name.equals("Tracking")) {
                        // nextText reads the element's text and moves to its end tag; an element
                        // with child elements makes it throw, which ends as ERROR_XML.
                        String text = parser.nextText().trim();
                        if (name.equals("MediaFile") && mediaUrl == null) {
                            mediaUrl = text;
                        } else if (name.equals("ClickThrough")) {
                            clickThrough = text;
                        } else if (name.equals("Impression")) {
                            impressions.add(text);
                        } else if (name.equals("ClickTracking")) {
                            clickTrackers.add(text);
                        } else if ("complete".equals(event)) {
                            completeTrackers.add(text);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any read failure reports ERROR_XML (100) and stops; values collected before the
            // failure stay in the fields.
            VASTLog.w(TAG, "VAST can't be read: " + e);
            listener.vastError(ERROR_XML);
            return;
        }
        // A well-formed document with no MediaFile reports ERROR_NO_MEDIA (403).
        if (mediaUrl == null) {
            listener.vastError(ERROR_NO_MEDIA);
        } else {
            listener.vastReady();
        }
    }

    public void play() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        VideoView video = new VideoView(context);
        video.setVideoURI(Uri.parse(mediaUrl));
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                track(impressions);
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                track(completeTrackers);
                // With the cancel listener removed, nothing after completion can also report
                // vastDismiss.
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                listener.vastComplete();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                VASTLog.w(TAG, "can't play " + mediaUrl);
                // A playback error is reported as a dismiss through cancel, not as vastError;
                // returning true marks it handled, so the completion listener is not called.
                dialog.cancel();
                return true;
            }
        });
        video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting counts as a tap, and only when there is a ClickThrough;
                // trackers fire before the listener hears and the link opens, and every touch is
                // consumed either way.
                if (event.getAction() == MotionEvent.ACTION_UP && clickThrough != null) {
                    track(clickTrackers);
                    listener.vastClick();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough)));
                    } catch (ActivityNotFoundException e) {
                        VASTLog.w(TAG, "nothing opens " + clickThrough);
                    }
                }
                return true;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.vastDismiss();
            }
        });
        dialog.setContentView(video);
        dialog.show();
        video.start();
    }

    /**
     * One HTTP GET per URL, in list order; an empty list sends nothing.
     */
    private static void track(List<String> urls) {
        for (String url : urls) {
            HttpTools.httpGetURL(url);
        }
    }
}
