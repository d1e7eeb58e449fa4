package app.config;

import com.sixthsensegames.client.android2me.bridge.authentication.gp.GpBridge;

/** The Google+ user: the account signed in on the Android host's GpBridge, if any. */
final class GooglePlusSession {
    static String getUserId() {
        GpBridge gp = SocialLogin.getGpBridge();
        return gp != null ? gp.getGpId() : null;
    }
}
