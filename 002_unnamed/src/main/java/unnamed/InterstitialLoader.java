package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Loads the interstitial adapters of one placement: all at once through LoadInterstitialTask, or
 * one by one through ResolveInterstitialTask, which takes the next adapter until one is found.
 */
final class InterstitialLoader implements InterstitialCallback {
    final InterstitialAdapterManager manager;
    AdConfig config;
    Activity mActivity;
    private ArrayList<AdapterBase> adapters;
    private int next;

    InterstitialLoader(InterstitialAdapterManager manager, Activity activity) {
        this.manager = manager;
        this.mActivity = activity;
    }

    @Override
    public void onLoadFailed(ErrorInfo error) {
        manager.onInterstitialInitFail(error);
    }

    @Override
    public ArrayList<AdapterBase> getAdapters(Activity activity, String placementId, AdConfig config) {
        this.config = config;
        adapters = manager.createInterstitialAdapters();
        next = adapters.size();
        return adapters;
    }

    // Null once every adapter has been tried.
    AdapterBase nextAdapter() {
        if (adapters == null) {
            adapters = manager.createInterstitialAdapters();
        }
        if (next >= adapters.size()) {
            return null;
        }
        AdapterBase adapter = adapters.get(next++);
        manager.loadAdapter(adapter);
        return adapter;
    }
}
