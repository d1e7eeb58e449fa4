/*
 * Runs an ad SDK's banner loading and event reporting on the thread of the Looper it is built
 * with. The public register and schedule methods can be called from another thread: they refresh
 * the shared BannerConfiguration's dynamic device info and post a message, and handleMessage then
 * makes the matching network call and parses the reply. Every reply writes its session token back
 * into that same BannerConfiguration, and a banner load also stores the ad token and retry flag
 * that steer the next load. Subclasses handle a loaded banner or an error through the three
 * abstract process methods, which run on this handler's thread.
 */
package com.evvavo.sdk.android.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.ApiRequestBuilder;
import com.evvavo.sdk.android.datasource.jsonworkers.BannerResponseParser;
import com.evvavo.sdk.android.datasource.jsonworkers.ClickResponseParser;
import com.evvavo.sdk.android.datasource.jsonworkers.ExternalReportResponseParser;
import com.evvavo.sdk.android.datasource.jsonworkers.ImpressionResponseParser;
import com.evvavo.sdk.android.datasource.jsonworkers.VideoReportResponseParser;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.responce.ClickResponse;
import com.evvavo.sdk.android.datasource.responce.ErrorResponse;
import com.evvavo.sdk.android.datasource.responce.ExternalReportResponse;
import com.evvavo.sdk.android.datasource.responce.ImpressionResponse;
import com.evvavo.sdk.android.datasource.responce.VideoReportResponse;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.datasource.server.NetworkUtils;

public abstract class AbstractSeparateThreadHandler extends Handler {

    /**
     * Message codes read by handleMessage; the close code is private, so only stop() can quit the
     * looper.
     */
    public static final int MESSAGE_LOAD_BANNER = 1;
    public static final int MESSAGE_IMPRESSION = 2;
    public static final int MESSAGE_CLICK = 3;
    public static final int MESSAGE_EXTERNAL_REPORT = 4;
    public static final int MESSAGE_VIDEO_REPORT = 5;
    private static final int MESSAGE_CLOSE_HANDLER = 6;

    /**
     * Message.arg1 carries an int, so ExternalBannerStatus is encoded as 0 for OK and 1 for any
     * other value before posting, then decoded on the handler thread.
     */
    private static final int STATUS_OK = 0;
    private static final int STATUS_ERROR = 1;

    /**
     * Converts the seconds given to scheduleBannerLoad into the milliseconds that
     * sendMessageDelayed expects.
     */
    public static final int SECONDS_TO_MS = 1000;
    /**
     * Ad token sent with impression, click and video reports. The caller sets it, and it is
     * separate from the token the configuration keeps from banner loads, which external reports
     * use.
     */
    private String currentToken;

    private Context mContext;
    /**
     * Written from the calling thread (update in the register methods) and from the handler thread
     * (tokens and retry flag).
     */
    private BannerConfiguration mBannerConfiguration;


    protected AbstractSeparateThreadHandler(Looper looper, Context context, BannerConfiguration bannerConfiguration) {
        super(looper);
        mContext = context;
        mBannerConfiguration = bannerConfiguration;
    }

    public void setCurrentToken(String currentToken) {
        this.currentToken = currentToken;
    }

    /**
     * Clearing the configuration token means the next banner request is built from a null token.
     */
    public void resetToken() {
        mBannerConfiguration.setToken(null);
    }

    public void resetRetryGet() {
        mBannerConfiguration.setRetryGet(false);
    }

    /**
     * Runs on the looper's thread, and the log prefix is that thread's id. Message codes not
     * listed here are ignored.
     */
    public void handleMessage(final Message msg) {
        AdsLogger.Log(this.getLooper().getThread().getId() + " handleMessage: " + msg.toString());
        switch (msg.what) {
            case MESSAGE_LOAD_BANNER:
                onLoadNextBanner();
                break;
            case MESSAGE_IMPRESSION:
                onImpression((String) msg.obj);
                break;
            case MESSAGE_CLICK:
                onRegisterClick((String) msg.obj);
                break;
            case MESSAGE_EXTERNAL_REPORT:
                onExternalReport((String) msg.obj, msg.arg1);
                break;
            case MESSAGE_VIDEO_REPORT:
                onVideoReport((String) msg.obj);
                break;
            // This case quits the looper. stop() queues it behind messages already posted, so those
            // run first.
            case MESSAGE_CLOSE_HANDLER:
                Log.d("ThreadHandler ", "quit " + toString());
                getLooper().quit();
                break;
        }
    }

    public void registerClick() {
        registerClick(null);
    }

    /**
     * The configuration refresh runs on the caller's thread before the message is posted, so the
     * request built later uses the device info from the moment of the click. A null service is
     * passed on as the ad network id.
     */
    public void registerClick(String service) {
        mBannerConfiguration.update(mContext);
        sendMessage(obtainMessage(MESSAGE_CLICK, service));
    }

    public void registerImpression() {
        registerImpression(null);
    }

    public void registerImpression(String service) {
        mBannerConfiguration.update(mContext);
        sendMessage(obtainMessage(MESSAGE_IMPRESSION, service));
    }

    public void registerExternalReport(String externalNetworkId, ExternalBannerStatus externalBannerStatus) {
        mBannerConfiguration.update(mContext);
        sendMessage(obtainMessage(MESSAGE_EXTERNAL_REPORT,
                externalBannerStatus == ExternalBannerStatus.OK ? STATUS_OK : STATUS_ERROR, 0, externalNetworkId));
    }

    public void registerVideoReport(String service) {
        mBannerConfiguration.update(mContext);
        sendMessage(obtainMessage(MESSAGE_VIDEO_REPORT, service));
    }

    /**
     * The delay is in seconds; for example, 30 becomes 30000 ms. Any pending load is removed
     * first, so at most one load is waiting and a later call replaces an earlier schedule.
     */
    public void scheduleBannerLoad(int delay) {
        AdsLogger.Log("Schedule next update: " + delay);
        removeMessages(MESSAGE_LOAD_BANNER);
        sendMessageDelayed(obtainMessage(MESSAGE_LOAD_BANNER), delay * SECONDS_TO_MS);
    }

    /**
     * Fetches the next banner and passes it on. With no network it does nothing and calls no
     * process method. Any exception from the request, the parser or a process method becomes an
     * ErrorResponse sent to processErrorResponse.
     */
    private void onLoadNextBanner() {
        try {
            mBannerConfiguration.update(mContext);
            String response = null;
            if (isInternetAvailable()) {
                // The old token is dropped unless the previous reply asked for a retry, so only a
                // retry reuses the earlier token. Example: if load one's reply sets retryGet to
                // true, load two keeps load one's token, and load two's reply then sets the flag
                // again.
                if (!mBannerConfiguration.isRetryGet()) {
                    resetToken();
                }
                response = NetworkUtils.getInstance().getBanner(
                        new ApiRequestBuilder(mBannerConfiguration, mContext)
                                .bannerRequest()
                                .build());
                BannerResponse bannerResponse = new BannerResponseParser(response).parse();
                // All three values are stored before the status is checked, so even an error reply
                // updates the session token, the token and the retry flag for the next load.
                mBannerConfiguration.setSessionToken(bannerResponse.sessionToken, bannerResponse.sessionTTL);
                mBannerConfiguration.setToken(bannerResponse.token);
                mBannerConfiguration.setRetryGet(bannerResponse.retryGet);

                // A reply that is OK but for which isEvvaVoBanner and isExternalBanner are both
                // false reaches no process method.
                if (!bannerResponse.isOk()) {
                    processErrorResponse(bannerResponse);
                } else if (bannerResponse.isEvvaVoBanner()) {
                    processEvvaVoBannerResponse(bannerResponse);
                } else if (bannerResponse.isExternalBanner()) {
                    processExternalBannerResponse(bannerResponse);
                }
            }
        } catch (Exception e) {
            ErrorResponse errorResponse = buildErrorResponse(e);
            processErrorResponse(errorResponse);
        }
    }


    /**
     * Wraps a thrown exception as a reply with status ERROR and the exception's message, so
     * subclasses handle network, parse and server errors through the same processErrorResponse
     * call. The stack trace is logged first.
     */
    private ErrorResponse buildErrorResponse(Exception e) {
        AdsLogger.Log(Log.getStackTraceString(e), e);
        ErrorResponse errorResponse = new ErrorResponse();
        errorResponse.responseStatus = "ERROR";
        errorResponse.message = e.getMessage();
        return errorResponse;
    }

    abstract void processErrorResponse(BaseResponse errorResponse);

    abstract void processEvvaVoBannerResponse(BannerResponse bannerResponse);

    abstract void processExternalBannerResponse(BannerResponse bannerResponse);

    /**
     * Reports an impression with currentToken. A failure is only logged: it never reaches
     * processErrorResponse and is not retried. Only the session token from the reply is kept.
     */
    protected void onImpression(String service) {
        try {
            if (isInternetAvailable()) {
                String responseStr = NetworkUtils.getInstance().impression(new ApiRequestBuilder(mBannerConfiguration, mContext)
                        .registerImpression(currentToken)
                        .withAdNetworkId(service)
                        .build());

                ImpressionResponse response = new ImpressionResponseParser(responseStr).parse();
                mBannerConfiguration.setSessionToken(response.sessionToken, response.sessionTTL);
            }
        } catch (Exception e) {
            AdsLogger.error("Failed to register impression!", e);
        }
    }

    /**
     * Decodes the 0/1 status from arg1 and reports it with the configuration's token from the last
     * banner load, not with currentToken.
     */
    private void onExternalReport(String service, int externalBannerStatus) {
        ExternalBannerStatus status = externalBannerStatus == STATUS_OK ? ExternalBannerStatus.OK : ExternalBannerStatus.ERROR;
        try {
            if (isInternetAvailable()) {
                String responseStr = NetworkUtils.getInstance().externalReport(new ApiRequestBuilder(mBannerConfiguration, mContext)
                        .registerExternalReport(mBannerConfiguration.getToken())
                        .withAdNetworkId(service)
                        .withExternalBannerStatus(status)
                        .build());

                ExternalReportResponse response = new ExternalReportResponseParser(responseStr).parse();
                mBannerConfiguration.setSessionToken(response.sessionToken, response.sessionTTL);
            }
        } catch (Exception e) {
            AdsLogger.error("Failed to register external get!", e);
        }
    }

    private void onVideoReport(String service) {
        try {
            if (isInternetAvailable()) {
                String responseStr = NetworkUtils.getInstance().videoReport(new ApiRequestBuilder(mBannerConfiguration, mContext)
                        .registerVideoReport(currentToken)
                        .withAdNetworkId(service)
                        .build());

                VideoReportResponse response = new VideoReportResponseParser(responseStr).parse();
                mBannerConfiguration.setSessionToken(response.sessionToken, response.sessionTTL);
            }
        } catch (Exception e) {
            AdsLogger.error("Failed to register video completed!", e);
        }
    }

    private void onRegisterClick(String service) {
        try {
            if (isInternetAvailable()) {
                String responseStr = NetworkUtils.getInstance().click(new ApiRequestBuilder(mBannerConfiguration, mContext)
                        .registerClick(currentToken)
                        .withAdNetworkId(service)
                        .build());

                ClickResponse response = (new ClickResponseParser(responseStr)).parse();
                mBannerConfiguration.setSessionToken(response.sessionToken, response.sessionTTL);
            }
        } catch (Exception e) {
            AdsLogger.error("Failed to register click!", e);
        }
    }

    /**
     * Returns false when the context is null or no active network is connected. Every network step
     * in this class checks it first and quietly skips its work when it is false.
     */
    private boolean isInternetAvailable() {
        boolean isInternetAvailable = false;

        if (mContext != null) {
            ConnectivityManager manager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            isInternetAvailable = networkInfo != null && networkInfo.isConnected();
        }

        return isInternetAvailable;
    }

    /**
     * Only pending banner loads are dropped; queued click, impression and report messages stay in
     * place.
     */
    public void stop() {
        AdsLogger.Log("Handler will be clear and stop");
        removeMessages(MESSAGE_LOAD_BANNER);
        sendEmptyMessage(MESSAGE_CLOSE_HANDLER);
    }
}
