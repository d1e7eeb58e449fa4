/*
 * Told of GpBridge sign-in changes: signed in, or signed out.
 */
package com.sixthsensegames.client.android2me.bridge.authentication.gp;

public interface SignInListener {
    void onSignedIn();

    void onSignedOut(boolean inProgress);
}
