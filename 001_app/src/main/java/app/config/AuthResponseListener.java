package app.config;

/**
 * The answers of the sign-in service. The log-in answer also comes for a new social account
 * (code 12).
 */
public interface AuthResponseListener {
    /** The answer to a log-in with the session; code 1 when it still holds. */
    void onLoginError(int code, String message);

    /** The answer to a registration; on code 1 nick and userId are the new account's. */
    void onRegisterFailure(int code, String nick, String errorText, Long userId);

    /** The answer to a log-in: on code 1 a new session, the user id, the nick and a token. */
    void onLoginSuccess(int code, String errorText, byte[] session, Long userId, String nick, String token);
}
