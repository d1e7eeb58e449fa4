package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** Stands in for Play services' API client connection-failed listener. */
public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
