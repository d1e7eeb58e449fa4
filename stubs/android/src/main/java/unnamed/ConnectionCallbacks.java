package unnamed;

import android.os.Bundle;

/** Stands in for Play services' API client connection callbacks. */
public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
