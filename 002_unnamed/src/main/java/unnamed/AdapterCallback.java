package unnamed;

/**
 * Tells the mediation how an adapter's load ended: an error, or a result (false on timeout).
 */
public interface AdapterCallback {
    void onError(ErrorInfo error, AdapterBase adapter);

    void onResult(boolean loaded, AdapterBase adapter);
}
