package m;

import app.config.ServiceListener;

/**
 * Listener that AuthenticationManager keeps for the whole session: it learns whether the user got
 * signed in, and on failure whether a retry is offered.
 */
public interface AuthResultListener extends ServiceListener {
    void onAuthenticated();

    void onAuthFailed(boolean retry);
}
