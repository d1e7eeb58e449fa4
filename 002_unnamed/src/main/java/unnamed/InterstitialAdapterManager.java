/*
 * Every public method is synchronized on the instance, so calls from the app and callbacks from
 * adapters happen one at a time over the shared fields. Both init paths call start first, which
 * sets activity, appKey, userId and the event logger that the later steps read. The rewarded
 * listener is used without a null check, so setRewardedVideoListener must precede
 * initRewardedVideo. For interstitials, the background tasks call back through InterstitialLoader
 * into getConfig, createInterstitialAdapters and loadAdapter. The adapter then reports to this
 * object through onError, onResult and the MediationInterstitialListener methods, which forward to
 * the app.
 */
package unnamed;

import android.app.Activity;

import com.supersonic.adapters.supersonicads.SupersonicAdsAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The mediation agent. Rewarded video: it builds the adapters of the networks SupersonicConfig
 * names (com.supersonic.adapters.<name>.<Name>Adapter), starts them and merges their events for
 * the app's listener; a video shows from the first network, in config order, that has one.
 * Interstitials: they load through LoadInterstitialTask from the publisher agent's network and
 * load again through ResolveInterstitialTask once one is closed. What happens goes to the
 * MediationEventLogger.
 */
public final class InterstitialAdapterManager implements MediationAgent, RewardedVideoAdapterListener,
        MediationInterstitialListener, AdapterCallback {
    // The one network here that serves interstitials, through the publisher agent.
    static final String INTERSTITIAL_NETWORK = "SupersonicAds";
    /**
     * Both the first load and each reload after a close use this placement.
     */
    static final String INTERSTITIAL_PLACEMENT = "DefaultInterstitial";
    /**
     * Copied onto each interstitial adapter in loadAdapter before its timeout is scheduled.
     */
    static final int LOAD_TIMEOUT_SECONDS = 30;

    private Activity activity;
    private String appKey;
    private String userId;
    private MediationEventLogger events;
    private MediationRewardedVideoListener rewardedListener;
    private MediationInterstitialListener interstitialListener;
    private final ArrayList<AdapterBase> rewardedAdapters = new ArrayList<AdapterBase>();
    private final ArrayList<AdapterBase> interstitialAdapters = new ArrayList<AdapterBase>();
    /**
     * Makes the app hear init success once, on the first adapter to succeed; later successes are
     * only logged.
     */
    private boolean initReported;
    /**
     * Counts adapters that failed to start, compared with rewardedAdapters.size() in onInitFail.
     */
    private int failedAdapters;
    /**
     * Null until the first report, so the first report always reaches the app; after that only
     * changes do.
     */
    private Boolean videoAvailable;

    InterstitialAdapterManager() {
    }

    // The app gives the mediation no age or gender.
    public Integer getAge() {
        return null;
    }

    public String getGender() {
        return null;
    }

    @Override
    public synchronized void setRewardedVideoListener(MediationRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    @Override
    public synchronized void initRewardedVideo(Activity activity, String appKey, String userId) {
        start(activity, appKey, userId);
        for (String name : SupersonicConfig.getInstance().adapterNames) {
            AdapterBase adapter = createAdapter(name);
            // createAdapter returns null for an unknown name, and instanceof is false for null.
            // Unknown names and adapters without rewarded video are therefore both skipped.
            if (adapter instanceof RewardedVideoAdapter) {
                adapter.config = SupersonicConfig.getInstance().placements;
                rewardedAdapters.add(adapter);
            }
        }
        // With no usable adapter the app gets a config error, then a first availability report of
        // false.
        if (rewardedAdapters.isEmpty()) {
            rewardedListener.onRewardedVideoInitFail(ErrorBuilder.buildConfigError("Please check configurations for Rewarded Video adapters"));
            reportAvailability();
            return;
        }
        // Iterates over a copy, so a change to rewardedAdapters during an adapter's initialize
        // cannot disturb the loop.
        for (AdapterBase adapter : new ArrayList<AdapterBase>(rewardedAdapters)) {
            events.logSessionStart(adapter.instanceName);
            ((RewardedVideoAdapter) adapter).setRewardedVideoListener(this);
            ((RewardedVideoAdapter) adapter).initialize(activity, appKey, userId);
        }
    }

    @Override
    public synchronized boolean isRewardedVideoAvailable() {
        return availableAdapter() != null;
    }

    @Override
    public synchronized void showRewardedVideo() {
        // Logged even when no adapter has a video; in that case nothing is shown and the app gets
        // no callback.
        events.logMediation("Mediation");
        RewardedVideoAdapter adapter = availableAdapter();
        if (adapter != null) {
            adapter.showRewardedVideo();
        }
    }

    /**
     * Returns the first adapter in config order that has a video. Callers already hold the lock.
     */
    private RewardedVideoAdapter availableAdapter() {
        for (AdapterBase adapter : rewardedAdapters) {
            if (((RewardedVideoAdapter) adapter).isRewardedVideoAvailable()) {
                return (RewardedVideoAdapter) adapter;
            }
        }
        return null;
    }

    @Override
    public synchronized void onInitSuccess(AdapterBase adapter) {
        events.logProviderStatus(adapter.instanceName, true);
        if (!initReported) {
            initReported = true;
            rewardedListener.onRewardedVideoInitSuccess();
        }
    }

    // The app hears of a failure when no network could start.
    @Override
    public synchronized void onInitFail(ErrorInfo error, AdapterBase adapter) {
        events.logProviderError(adapter.instanceName, error.getErrorMessage());
        // With three adapters, the first two failures are only logged; the third reports with its
        // own error. If one of two starts, the count stops at 1 and no failure is reported.
        if (++failedAdapters == rewardedAdapters.size()) {
            rewardedListener.onRewardedVideoInitFail(error);
            reportAvailability();
        }
    }

    @Override
    public synchronized void onVideoAvailabilityChanged(boolean available, AdapterBase adapter) {
        events.logProviderAvailability(adapter.instanceName, available);
        reportAvailability();
    }

    // The app hears availability when it first is known and whenever it changes.
    private void reportAvailability() {
        // Re-entering a synchronized method is allowed because the caller already holds this lock.
        boolean available = isRewardedVideoAvailable();
        // Example: null then true reports true, true then true stays silent, true then false
        // reports false.
        if (videoAvailable == null || videoAvailable != available) {
            videoAvailable = available;
            rewardedListener.onVideoAvailabilityChanged(available);
        }
    }

    @Override
    public synchronized void onVideoOpened(AdapterBase adapter) {
        // The app hears "opened" before "start", and "end" before "closed".
        rewardedListener.onRewardedVideoAdOpened();
        rewardedListener.onVideoStart();
    }

    @Override
    public synchronized void onVideoClosed(AdapterBase adapter) {
        rewardedListener.onVideoEnd();
        rewardedListener.onRewardedVideoAdClosed();
    }

    @Override
    public synchronized void onVideoRewarded(RewardPlacement placement, AdapterBase adapter) {
        events.logProviderResult(adapter.instanceName);
        rewardedListener.onRewardedVideoAdRewarded(placement);
    }

    @Override
    public synchronized void setInterstitialListener(MediationInterstitialListener listener) {
        interstitialListener = listener;
    }

    @Override
    public synchronized void initInterstitial(Activity activity, String appKey, String userId) {
        start(activity, appKey, userId);
        // The load runs on the background thread, so this returns at once; its results arrive
        // through the callbacks below.
        BackgroundThread.getInstance().post(new LoadInterstitialTask(new InterstitialLoader(this, activity), activity, INTERSTITIAL_PLACEMENT));
    }

    /**
     * A missing or empty appKey gives a config error with a count of 0. Otherwise the count is the
     * number of interstitial adapters a fresh list would hold, 0 or 1.
     */
    AdConfig getConfig(Activity activity, String placementId) {
        if (appKey == null || appKey.length() == 0) {
            return new AdConfig(ErrorBuilder.buildConfigError("appKey", "Mediation", null), 0);
        }
        return new AdConfig(null, createInterstitialAdapters().size());
    }

    /**
     * Builds new adapters on each call. The list holds the SupersonicAds adapter only when the
     * config names that network, and is empty otherwise.
     */
    ArrayList<AdapterBase> createInterstitialAdapters() {
        ArrayList<AdapterBase> adapters = new ArrayList<AdapterBase>();
        if (SupersonicConfig.getInstance().adapterNames.contains(INTERSTITIAL_NETWORK)) {
            adapters.add(new SupersonicAdsAdapter(INTERSTITIAL_NETWORK));
        }
        return adapters;
    }

    // A load that gives no answer in time counts as failed.
    synchronized void loadAdapter(AdapterBase adapter) {
        // Removing before adding keeps at most one equal entry per adapter and moves a reloaded
        // adapter to the end.
        interstitialAdapters.remove(adapter);
        interstitialAdapters.add(adapter);
        events.logSessionStart(adapter.instanceName);
        // The timeout is set before it is scheduled, with this object as its callback.
        adapter.timeoutSeconds = LOAD_TIMEOUT_SECONDS;
        adapter.scheduleTimeout(this);
        ((SupersonicAdsAdapter) adapter).initInterstitial(activity, appKey, userId, this);
    }

    @Override
    public synchronized boolean isInterstitialAvailable() {
        for (AdapterBase adapter : interstitialAdapters) {
            if (((SupersonicAdsAdapter) adapter).isInterstitialAvailable()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void showInterstitial() {
        events.logMediation("Mediation");
        for (AdapterBase adapter : interstitialAdapters) {
            if (((SupersonicAdsAdapter) adapter).isInterstitialAvailable()) {
                ((SupersonicAdsAdapter) adapter).showInterstitial();
                return;
            }
        }
        // With nothing loaded, the app is told the show failed instead of being left without an
        // answer.
        onInterstitialShowFail(ErrorBuilder.buildShowError("no interstitial is loaded"));
    }

    @Override
    public synchronized void onError(ErrorInfo error, AdapterBase adapter) {
        // Stops this adapter's timer, then onInterstitialInitFail stops all the rest.
        adapter.cancelTimer();
        onInterstitialInitFail(error);
    }

    @Override
    public synchronized void onResult(boolean loaded, AdapterBase adapter) {
        events.logProviderAvailability(adapter.instanceName, loaded);
        // A successful load is only logged here; the app learns of availability true through
        // onInterstitialAvailability.
        if (!loaded) {
            onInterstitialAvailability(false);
        }
    }

    @Override
    public synchronized void onInterstitialInitSuccess() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialInitSuccess();
        }
    }

    @Override
    public synchronized void onInterstitialInitFail(ErrorInfo error) {
        // An answer has come, so every pending load timeout is cancelled.
        cancelTimers();
        if (interstitialListener != null) {
            interstitialListener.onInterstitialInitFail(error);
        }
    }

    @Override
    public synchronized void onInterstitialAvailability(boolean available) {
        // As with a failure, any availability answer ends the pending timeouts.
        cancelTimers();
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAvailability(available);
        }
    }

    @Override
    public synchronized void onInterstitialShowSuccess() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialShowSuccess();
        }
    }

    @Override
    public synchronized void onInterstitialShowFail(ErrorInfo error) {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialShowFail(error);
        }
    }

    @Override
    public synchronized void onInterstitialAdClicked() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdClicked();
        }
    }

    @Override
    public synchronized void onInterstitialAdClosed() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdClosed();
        }
        // Each close starts a one-by-one reload on the background thread with a new loader.
        BackgroundThread.getInstance().post(new ResolveInterstitialTask(new InterstitialLoader(this, activity), activity, INTERSTITIAL_PLACEMENT));
    }

    /**
     * Callers hold the lock, so the list cannot change during the loop.
     */
    private void cancelTimers() {
        for (AdapterBase adapter : interstitialAdapters) {
            adapter.cancelTimer();
        }
    }

    @Override
    public synchronized void onResume(Activity activity) {
        // Later loads and shows use the resumed activity. Only rewarded adapters are resumed and
        // paused here.
        this.activity = activity;
        for (AdapterBase adapter : rewardedAdapters) {
            adapter.onResume(activity);
        }
    }

    @Override
    public synchronized void onPause(Activity activity) {
        for (AdapterBase adapter : rewardedAdapters) {
            adapter.onPause(activity);
        }
    }

    private void start(Activity activity, String appKey, String userId) {
        this.activity = activity;
        this.appKey = appKey;
        this.userId = userId;
        // Until start runs, events is null.
        events = MediationEventLogger.getInstance(activity);
    }

    // Null, and logged, when no adapter is built in for the name.
    private static AdapterBase createAdapter(String name) {
        try {
            // For "SupersonicAds" this loads
            // com.supersonic.adapters.supersonicads.SupersonicAdsAdapter and passes the name to
            // its String constructor. Locale.ENGLISH keeps the lowercasing the same on any device
            // locale.
            return (AdapterBase) Class.forName("com.supersonic.adapters." + name.toLowerCase(Locale.ENGLISH) + "." + name + "Adapter")
                    .getConstructor(String.class).newInstance(name);
        } catch (Exception e) {
            AdLogger.getLogger().logThrowable(LogSource.INTERNAL, "no adapter for " + name, e);
            return null;
        }
    }
}
