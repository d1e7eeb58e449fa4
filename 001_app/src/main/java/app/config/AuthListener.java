/*
 * Callbacks for login outcomes: an error code, or a plain success.
 */
package app.config;

public interface AuthListener {
    void onAuthError(int errorCode);

    void onAuthSuccess();
}
