/*
 * Sign-in results reach the SignInListener given to setSignInListener; the other methods read the
 * user's profile, ids and access token.
 */
package com.sixthsensegames.client.android2me.bridge.authentication.gp;

/** Google+ sign-in and the signed-in user's profile. */
public interface GpBridge {
    void setSignInListener(SignInListener listener);

    boolean signIn();

    boolean isSignedIn();

    String getNickname();

    Long getBirthday();

    String getGender();

    String resolveAvatarUrl();

    String refreshAccessToken();

    String getGpId();
}
