package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.UUID;

/**
 * Stands in for Play services' cloud messaging client. There is no push server: a registration
 * needs Play services and gets a new random registration id for the sender.
 */
public class CloudMessagingClient {

    private final Context context;

    private CloudMessagingClient(Context context) {
        this.context = context;
    }

    public static CloudMessagingClient getInstance(Context context) {
        return new CloudMessagingClient(context);
    }

    /** Blocks like the real call, so it runs off the main thread. */
    public String register(String... senderIds) throws IOException {
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return senderIds[0] + ":" + UUID.randomUUID();
    }
}
