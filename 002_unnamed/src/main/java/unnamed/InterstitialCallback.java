package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * What LoadInterstitialTask asks of the one it loads for.
 */
interface InterstitialCallback {
    void onLoadFailed(ErrorInfo error);

    ArrayList<AdapterBase> getAdapters(Activity activity, String placementId, AdConfig config);
}
