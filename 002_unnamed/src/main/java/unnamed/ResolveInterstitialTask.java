/*
 * Checks the network, stores the placement's config on the owner, then asks the owner for adapters
 * one at a time. It writes to owner.config and calls owner.nextAdapter, so it shares state with
 * the owner. Each failed check reports one error through owner.onLoadFailed and stops.
 */
package unnamed;

import android.app.Activity;

final class ResolveInterstitialTask implements Runnable {

    final InterstitialLoader owner;
    final Activity activity;
    final String placementId;

    ResolveInterstitialTask(InterstitialLoader owner, Activity context, String placementId) {
        this.owner = owner;
        this.activity = context;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        InterstitialAdapterManager adapterManager = (InterstitialAdapterManager) ServiceLocator.getMediationAgent();

        if (!ConfigLoader.isNetworkConnected(activity)) {
            owner.onLoadFailed(ErrorBuilder.buildNoConnectionError("No Internet Connection"));
            return;
        }

        // The config is fetched with owner.mActivity, not the activity field, which is used only
        // for the network check.
        owner.config = adapterManager.getConfig(owner.mActivity, placementId);
        if (owner.config == null) {
            ErrorInfo error = ErrorBuilder.buildGenericError();
            owner.onLoadFailed(error);
            return;
        }

        // An invalid config reports its own error, or a generic one if it has none
        if (!owner.config.isValid()) {
            ErrorInfo error = owner.config.getError();
            if (error == null) {
                error = ErrorBuilder.buildGenericError();
            }

            owner.onLoadFailed(error);
            return;
        }

        // getCount caps the number of requests: with a count of 3 and results adapter, adapter,
        // null, the third call ends the run; a count of 0 makes no call.
        int size = owner.config.getCount();
        for (int i = 0; i < size; ++i) {
            // Stop as soon as no further adapter is available
            if (owner.nextAdapter() == null) {
                return;
            }
        }
    }
}
