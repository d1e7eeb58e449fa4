package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stands in for Play services' API client for sign-in. Connecting signs in the device's first
 * Google account (AccountManager); with none it fails with SIGN_IN_REQUIRED, whose resolution opens
 * Android's account chooser. The outcome comes later on the main thread, as with the real client.
 */
public class ApiClient {

    static final String ACCOUNT_TYPE = "com.google";

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    Account account;
    private boolean connecting;

    ApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
            if (accounts.length > 0) {
                account = accounts[0];
                callbacks.onConnected(null);
            } else {
                PendingIntent chooser = PendingIntent.getActivity(context, 0, AccountManager.newChooseAccountIntent(
                        null, null, new String[] {ACCOUNT_TYPE}, null, null, null, null), PendingIntent.FLAG_IMMUTABLE);
                failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, chooser));
            }
        });
    }

    public void disconnect() {
        account = null;
    }

    public boolean isConnected() {
        return account != null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    Context getContext() {
        return context;
    }
}
