package unnamed;

import android.content.Context;

/** Stands in for Play services' API client builder; scope and API are those of GooglePlus. */
public class ApiClientBuilder {

    private final Context context;
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;

    public ApiClientBuilder(Context context) {
        this.context = context;
    }

    public ApiClientBuilder addConnectionCallbacks(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public ApiClientBuilder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
        this.failedListener = listener;
        return this;
    }

    /**
     * Scope and API are ignored here, unlike Play services' builder, which sets up the client with
     * them.
     */
    public ApiClientBuilder addScope(String scope) {
        return this;
    }

    public ApiClientBuilder addApi(String api) {
        return this;
    }

    public ApiClient build() {
        return new ApiClient(context, callbacks, failedListener);
    }
}
