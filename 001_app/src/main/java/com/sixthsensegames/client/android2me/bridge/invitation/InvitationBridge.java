package com.sixthsensegames.client.android2me.bridge.invitation;

/** The Android side's sending of an invitation text to the user's contacts. */
public interface InvitationBridge {
    void sendInvitation(String message);
}
