package app.config;

import com.sixthsensegames.client.android2me.bridge.authentication.gp.GpBridge;
import com.sixthsensegames.client.android2me.bridge.authentication.gp.SignInListener;
import com.valvoro.client.j2me.utils.AndroidDeviceIdHelper;

import m.AuthResultListener;

/**
 * Sign-in through a social network: Google+, through the Android host's GpBridge (GpHelper, found
 * by class name), where the game runs on Android; no Facebook code exists. A Google+ account that
 * signs in is sent to the game server as a registration whose extra data is its token; the server
 * answers as to a log-in.
 */
public final class SocialLogin implements SignInListener {

    public static final String FACEBOOK = "fb";
    public static final String GOOGLE_PLUS = "gp";
    private static final SocialLogin instance = new SocialLogin();
    private static String loginMethod;
    /** A sign-in was started and the server has not signed the user in yet. */
    private static boolean pending;

    public static SocialLogin getInstance() {
        return instance;
    }

    public static String getLoginMethod() {
        return loginMethod;
    }

    /** The GpHelper that the host activity made (or one made as it does), null off Android. */
    static GpBridge getGpBridge() {
        try {
            Object activity = Class.forName("com.valvoro.client.android.app.J2ABMIDletActivity")
                    .getField("DEFAULT_ACTIVITY").get(null);
            return (GpBridge) Class.forName("com.valvoro.client.j2me.authentication.google.GpHelper")
                    .getMethod("getInstance", new Class[] {Class.forName("android.app.Activity")})
                    .invoke(null, new Object[] {activity});
        } catch (Throwable e) {
            return null;
        }
    }

    public static void startLogin() {
        GpBridge gp = getGpBridge();
        if (gp == null) {
            Log2.getLogger().info("social sign-in is not available here");
            return;
        }
        pending = true;
        gp.setSignInListener(instance);
        // A signed-in helper does not connect again, so it tells nothing.
        if (gp.isSignedIn()) {
            instance.onSignedIn();
        } else if (!gp.signIn()) {
            instance.onSignedOut(false);
        }
    }

    /** The Google+ account no longer signs the user in. GpBridge has no sign-out of its own. */
    public static void logout() {
        loginMethod = null;
        pending = false;
    }

    /** The server signed the user in. */
    public void finishLogin() {
        pending = false;
    }

    public void onSignedIn() {
        if (!pending) {
            return;
        }
        loginMethod = GOOGLE_PLUS;
        // The token is fetched away from the host's UI thread.
        new Thread(new Runnable() {
            public void run() {
                GpBridge gp = getGpBridge();
                String token = gp.refreshAccessToken();
                if (token == null) {
                    onSignedOut(false);
                } else {
                    AuthenticationManager.requestRegistration(gp.getGpId(), gp.getNickname(),
                            AndroidDeviceIdHelper.getDeviceId(), token);
                }
            }
        }).start();
    }

    /** A sign-in that ends here leaves the user signed out, in the sign-in window. */
    public void onSignedOut(boolean inProgress) {
        if (pending && !inProgress) {
            logout();
            AuthResultListener authService = AuthenticationManager.getAuthService();
            if (authService != null) {
                authService.onAuthFailed(false);
            }
        }
    }
}
