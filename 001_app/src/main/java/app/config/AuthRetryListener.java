/*
 * Reacts to a login error dialog built with the failing code. On event 2 it tells the registered
 * AuthResultListener whether to retry, and for one code it also logs out of social login.
 */
package app.config;

import m.AuthResultListener;

final class AuthRetryListener implements EventListener2 {
    private final AuthenticationManager owner;
    private final int errorCode;

    AuthRetryListener(AuthenticationManager owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void handleEvent(int eventType, Command2 source, Command2 target) {
        if (eventType == 2) {
            AuthResultListener authService = AuthenticationManager.getAuthService();
            if (authService != null) {
                // The flag is true only for codes 11 and 9; every other code passes false.
                authService.onAuthFailed(errorCode == 11 || errorCode == 9);
            }
            // Code 19 also ends the social login session.
            if (errorCode == 19) {
                SocialLogin.logout();
            }
        }
    }
}
